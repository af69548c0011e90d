/*
 * alarm sends the request synchronously on the caller's thread and returns normally only on a 2xx
 * status; every other outcome reaches the caller as SmsException.
 */
package cn.com.talrevex.anticheat.center.biz.service;

import cn.com.talrevex.anticheat.center.common.exceptions.SmsException;

import com.alibaba.fastjson.JSONObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Sends alarm text messages through the SMS gateway at the setting sms.url. The request is a JSON
 * object {"phone": ..., "content": ...}; any answer but 2xx is a failure.
 */
@Service
public class SmsRemindService {

    /**
     * Used both as the connect timeout and as the timeout for each whole request.
     */
    private static final Duration TIMEOUT = Duration.ofSeconds(3);

    /**
     * One client is built per bean and reused for every alarm.
     */
    private final HttpClient httpClient = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    @Value("${sms.url}")
    private String smsUrl;

    public void alarm(String phone, String message) throws SmsException {
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("content", message);
        // URI.create runs outside the try, so a malformed sms.url surfaces as
        // IllegalArgumentException, not SmsException.
        HttpRequest request = HttpRequest.newBuilder(URI.create(smsUrl))
                .timeout(TIMEOUT)
                .header("Content-Type", "application/json; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(body.toJSONString(), StandardCharsets.UTF_8))
                .build();
        HttpResponse<String> response;
        try {
            response = httpClient.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up the stack can still see it.
            Thread.currentThread().interrupt();
            throw new SmsException("短信发送中断: " + e.getMessage());
        } catch (Exception e) {
            throw new SmsException("短信发送失败: " + e.getMessage());
        }
        // Integer division keeps the hundreds digit: 200 and 204 pass, while 302 gives 3 and 500
        // gives 5, and both fail with the body in the message.
        if (response.statusCode() / 100 != 2) {
            throw new SmsException("短信发送失败, http " + response.statusCode() + ": " + response.body());
        }
    }
}

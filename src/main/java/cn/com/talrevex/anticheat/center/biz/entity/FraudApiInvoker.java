/*
 * Sends one synchronous form POST per invoke and maps the JSON body onto FraudApiResponse. The
 * endpoint lives in a static field shared by all instances, so setApiUrl must run before the first
 * invoke; until then each call throws TongdunException. A non-200 status and any I/O error,
 * timeouts included, reach the caller as TongdunException.
 */
package cn.com.talrevex.anticheat.center.biz.entity;

import cn.com.talrevex.anticheat.center.common.exceptions.TongdunException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the parameters form-encoded to the Tongdun fraud API at the URL of the setting tongdun.url
 * (handed over by TongdunClient) and reads its JSON answer.
 */
public class FraudApiInvoker {

    /**
     * Milliseconds, as HttpURLConnection reads them: 0.5 s to connect and 1 s to wait for data.
     */
    private static final int CONNECT_TIMEOUT = 500;
    private static final int READ_TIMEOUT = 1000;

    /**
     * Volatile, so a URL set on one thread is seen by calls made on other threads.
     */
    private static volatile String apiUrl;

    public static void setApiUrl(String url) {
        apiUrl = url;
    }

    public FraudApiResponse invoke(Map<String, Object> params) throws TongdunException {
        if (apiUrl == null || apiUrl.isEmpty()) {
            throw new TongdunException("tongdun.url is not set");
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are left out rather than sent as the text null. Example: {a=x y, b=null,
            // c=1} gives a=x+y&c=1, in the map's iteration order.
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(apiUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 is accepted; any other status fails before the body is read, including
            // other 2xx codes such as 204.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new TongdunException("tongdun answered http " + status);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(body);
            }
            // SupportNonPublicField lets fastjson fill private fields that have no setter, such as
            // reason_code and seq_id.
            return JSON.parseObject(body.toString(StandardCharsets.UTF_8), FraudApiResponse.class,
                    Feature.SupportNonPublicField);
        } catch (IOException e) {
            throw new TongdunException("tongdun call failed: " + e.getMessage());
        } finally {
            if (conn != null) {
                // disconnect runs on success and on failure alike, and it may close the underlying
                // socket.
                conn.disconnect();
            }
        }
    }
}

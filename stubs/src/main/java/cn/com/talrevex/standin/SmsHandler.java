// Stand-in for the SMS gateway (not reachable here): POST /sms keeps the message it is sent
// (a JSON body with phone and content); GET /sms answers every kept message as a JSON array, oldest
// first, so a test can read them back.
package cn.com.talrevex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmsHandler implements HttpHandler {

    private final List<Map<String, Object>> messages = new ArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                synchronized (messages) {
                    StandInServer.answer(exchange, 200, JSON.toJSONString(messages));
                }
            } else {
                receive(exchange);
            }
        } finally {
            exchange.close();
        }
    }

    private void receive(HttpExchange exchange) throws IOException {
        JSONObject body = JSON.parseObject(StandInServer.read(exchange));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("phone", body.getString("phone"));
        message.put("content", body.getString("content"));
        message.put("time", System.currentTimeMillis());
        synchronized (messages) {
            messages.add(message);
        }
        StandInServer.answer(exchange, 200, "{\"success\":true}");
    }
}

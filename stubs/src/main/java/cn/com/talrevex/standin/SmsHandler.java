// Stand-in for the SMS gateway (not reachable here): POST /sms keeps the message it is sent
// (fields phone and content, form-urlencoded or JSON body, or the query string); GET /sms answers every kept message as a
// JSON array, oldest first, so a test can read them back.
package cn.com.talrevex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SmsHandler implements HttpHandler {

    private final List<Map<String, Object>> messages = new ArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if ("GET".equalsIgnoreCase(method)) {
                synchronized (messages) {
                    answer(exchange, 200, JSON.toJSONString(messages));
                }
            } else if ("POST".equalsIgnoreCase(method)) {
                receive(exchange);
            } else {
                answer(exchange, 405, error("method not allowed"));
            }
        } finally {
            exchange.close();
        }
    }

    private void receive(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = formFields(query == null ? "" : query);
        try {
            fields.putAll((contentType != null && contentType.contains("json")) || body.trim().startsWith("{")
                    ? jsonFields(body) : formFields(body));
        } catch (RuntimeException e) {
            answer(exchange, 400, error("unreadable body: " + e.getMessage()));
            return;
        }
        String phone = fields.get("phone");
        String content = fields.get("content");
        if (phone == null || phone.isEmpty() || content == null || content.isEmpty()) {
            answer(exchange, 400, error("phone and content are required"));
            return;
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("phone", phone);
        message.put("content", content);
        message.put("time", System.currentTimeMillis());
        int id;
        synchronized (messages) {
            messages.add(message);
            id = messages.size();
        }
        JSONObject result = new JSONObject();
        result.put("success", true);
        result.put("id", id);
        answer(exchange, 200, result.toJSONString());
    }

    private static Map<String, String> jsonFields(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        JSONObject json = JSON.parseObject(body);
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                fields.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return fields;
    }

    private static Map<String, String> formFields(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String error(String message) {
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("message", message);
        return result.toJSONString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for Tencent Cloud's marketing-risk API (rce.tencentcloudapi.com, not reachable here):
// POST /rce with the TC3-signed JSON call that tencentcloud-sdk-java 3.1.1436 sends for action
// ManageMarketingRisk. It rates the account's mobile phone by the config: listed in
// rce.reject-phones -> "reject", in rce.review-phones -> "review", otherwise "pass" (comma
// separated lists), and answers in Tencent's {"Response": {...}} form.
package cn.com.talrevex.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class RceHandler implements HttpHandler {

    private static final String ACTION = "ManageMarketingRisk";

    private final Set<String> rejectPhones;

    private final Set<String> reviewPhones;

    public RceHandler(Properties config) {
        this.rejectPhones = list(config, "rce.reject-phones");
        this.reviewPhones = list(config, "rce.review-phones");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String requestId = UUID.randomUUID().toString();
        try {
            String action = exchange.getRequestHeaders().getFirst("X-TC-Action");
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod()) || !ACTION.equals(action)) {
                answer(exchange, error("InvalidAction", "unsupported action: " + action, requestId));
                return;
            }
            JSONObject body;
            try (InputStream in = exchange.getRequestBody()) {
                body = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                answer(exchange, error("InvalidParameter", "unreadable body: " + e.getMessage(), requestId));
                return;
            }
            JSONObject data = body == null ? null : body.getJSONObject("BusinessSecurityData");
            if (data == null) {
                answer(exchange, error("MissingParameter", "BusinessSecurityData is required", requestId));
                return;
            }
            JSONObject account = data.getJSONObject("Account");
            JSONObject other = account == null ? null : account.getJSONObject("OtherAccount");
            String phone = other == null ? null : other.getString("MobilePhone");
            String riskLevel = rejectPhones.contains(phone) ? "reject" : reviewPhones.contains(phone) ? "review" : "pass";

            JSONObject value = new JSONObject();
            value.put("UserId", data.getString("UserId"));
            value.put("PostTime", data.getLong("PostTime"));
            value.put("AssociateAccount", "");
            value.put("UserIp", data.getString("UserIp"));
            value.put("RiskLevel", riskLevel);
            value.put("RiskType", "pass".equals(riskLevel) ? new JSONArray() : JSONArray.parseArray("[1]"));
            value.put("ConstId", "");
            value.put("RiskInformation", "");
            JSONObject output = new JSONObject();
            output.put("Code", 0);
            output.put("Message", "OK");
            output.put("Value", value);
            output.put("UUid", UUID.randomUUID().toString());
            JSONObject response = new JSONObject();
            response.put("Data", output);
            response.put("RequestId", requestId);
            JSONObject result = new JSONObject();
            result.put("Response", response);
            answer(exchange, result.toJSONString());
        } finally {
            exchange.close();
        }
    }

    private static Set<String> list(Properties config, String key) {
        return Arrays.stream(config.getProperty(key, "").split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    private static String error(String code, String message, String requestId) {
        JSONObject error = new JSONObject();
        error.put("Code", code);
        error.put("Message", message);
        JSONObject response = new JSONObject();
        response.put("Error", error);
        response.put("RequestId", requestId);
        JSONObject result = new JSONObject();
        result.put("Response", response);
        return result.toJSONString();
    }

    /**
     * Tencent answers errors with status 200 too; the SDK reads them from Response.Error.
     */
    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

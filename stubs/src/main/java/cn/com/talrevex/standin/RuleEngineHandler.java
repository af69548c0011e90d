// Stand-in for the maker's risk rule engine (tuia-risk-engine, not reachable here): POST
// /rule-engine/operator4Talrevex takes the JSON request of RemoteRuleEngineService and rejects it
// when its consumer id, IP or scene key is one of the risky values listed in the config
// (rule-engine.risky-consumer-ids, rule-engine.risky-ips, rule-engine.risky-scene-keys; comma
// separated); any other request is accepted.
package cn.com.talrevex.standin;

import com.alibaba.fastjson.JSON;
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
import java.util.stream.Collectors;

public class RuleEngineHandler implements HttpHandler {

    private final Set<String> riskyConsumerIds;

    private final Set<String> riskyIps;

    private final Set<String> riskySceneKeys;

    public RuleEngineHandler(Properties config) {
        this.riskyConsumerIds = list(config, "rule-engine.risky-consumer-ids");
        this.riskyIps = list(config, "rule-engine.risky-ips");
        this.riskySceneKeys = list(config, "rule-engine.risky-scene-keys");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())
                    || !exchange.getRequestURI().getPath().endsWith("/operator4Talrevex")) {
                answer(exchange, 404, result(false, false, "unknown call"));
                return;
            }
            JSONObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                answer(exchange, 400, result(false, false, "unreadable body: " + e.getMessage()));
                return;
            }
            if (request == null) {
                answer(exchange, 400, result(false, false, "empty body"));
                return;
            }
            String hit = null;
            if (riskyConsumerIds.contains(request.getString("consumerId"))) {
                hit = "consumerId";
            } else if (riskyIps.contains(request.getString("ip"))) {
                hit = "ip";
            } else if (riskySceneKeys.contains(request.getString("sceneKey"))) {
                hit = "sceneKey";
            }
            answer(exchange, 200, result(true, hit != null, hit == null ? "accept" : "risky " + hit));
        } finally {
            exchange.close();
        }
    }

    private static Set<String> list(Properties config, String key) {
        return Arrays.stream(config.getProperty(key, "").split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    private static String result(boolean success, boolean reject, String message) {
        JSONObject result = new JSONObject();
        result.put("success", success);
        result.put("reject", reject);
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

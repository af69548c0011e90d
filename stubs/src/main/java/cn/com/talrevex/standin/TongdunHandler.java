// Stand-in for Tongdun's fraud API (not reachable here): POST /tongdun with the form-urlencoded
// call of FraudApiInvoker. It rates the request's token_id by
// the config: listed in tongdun.high -> final_decision "高" (policy decision Reject), in
// tongdun.middle -> "中" (Review), otherwise "低" (Accept) (comma separated lists). A request
// without token_id answers success false, as the API does for a missing parameter.
package cn.com.talrevex.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class TongdunHandler implements HttpHandler {

    private final Set<String> highTokens;

    private final Set<String> middleTokens;

    public TongdunHandler(Properties config) {
        this.highTokens = StandInServer.list(config, "tongdun.high");
        this.middleTokens = StandInServer.list(config, "tongdun.middle");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> fields = formFields(StandInServer.read(exchange));
            JSONObject result = new JSONObject(true);
            result.put("seq_id", UUID.randomUUID().toString());
            String tokenId = fields.get("token_id");
            if (tokenId == null || tokenId.isEmpty()) {
                result.put("success", false);
                result.put("reason_code", "token_id is required");
                StandInServer.answer(exchange, 200, result.toJSONString());
                return;
            }
            String finalDecision;
            String policyDecision;
            String rule;
            if (highTokens.contains(tokenId)) {
                finalDecision = "高";
                policyDecision = "Reject";
                rule = "token_id listed in tongdun.high";
            } else if (middleTokens.contains(tokenId)) {
                finalDecision = "中";
                policyDecision = "Review";
                rule = "token_id listed in tongdun.middle";
            } else {
                finalDecision = "低";
                policyDecision = "Accept";
                rule = null;
            }
            JSONObject policy = new JSONObject(true);
            policy.put("policy_name", fields.getOrDefault("event_id", "default"));
            policy.put("policy_mode", "WorstMode");
            policy.put("policy_decision", policyDecision);
            JSONArray hitRules = new JSONArray();
            if (rule != null) {
                JSONObject hit = new JSONObject(true);
                hit.put("name", rule);
                hit.put("decision", policyDecision);
                hitRules.add(hit);
            }
            policy.put("hit_rules", hitRules);
            JSONArray policySet = new JSONArray();
            policySet.add(policy);

            result.put("success", true);
            result.put("final_decision", finalDecision);
            result.put("policy_set", policySet);
            StandInServer.answer(exchange, 200, result.toJSONString());
        } finally {
            exchange.close();
        }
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
}

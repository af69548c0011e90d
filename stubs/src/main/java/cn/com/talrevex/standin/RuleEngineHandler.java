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
import java.util.Properties;
import java.util.Set;

public class RuleEngineHandler implements HttpHandler {

    private final Set<String> riskyConsumerIds;

    private final Set<String> riskyIps;

    private final Set<String> riskySceneKeys;

    public RuleEngineHandler(Properties config) {
        this.riskyConsumerIds = StandInServer.list(config, "rule-engine.risky-consumer-ids");
        this.riskyIps = StandInServer.list(config, "rule-engine.risky-ips");
        this.riskySceneKeys = StandInServer.list(config, "rule-engine.risky-scene-keys");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = JSON.parseObject(StandInServer.read(exchange));
            String hit = null;
            if (riskyConsumerIds.contains(request.getString("consumerId"))) {
                hit = "consumerId";
            } else if (riskyIps.contains(request.getString("ip"))) {
                hit = "ip";
            } else if (riskySceneKeys.contains(request.getString("sceneKey"))) {
                hit = "sceneKey";
            }
            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("reject", hit != null);
            result.put("message", hit == null ? "accept" : "risky " + hit);
            StandInServer.answer(exchange, 200, result.toJSONString());
        } finally {
            exchange.close();
        }
    }

}

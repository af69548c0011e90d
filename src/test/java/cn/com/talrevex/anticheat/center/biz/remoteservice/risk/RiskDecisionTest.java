/*
 * Drives the risk decision services through the remote call helper and checks the decision, copy
 * and punish fields they return. Local helpers build a request with a fixed scene, IP and UA,
 * insert a route that ties a scene key and copy to a project or an app, and run the rule engine's
 * execute. Each test combines routes with black and white list entries, a scene-key property
 * override, the operator entry, the RCE service or projectx IP logging. Ids come from
 * RiskListsTest.fresh, so rows left by other runs don't interfere.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

import static cn.com.talrevex.anticheat.center.biz.remoteservice.risk.RiskListsTest.fresh;
import static cn.com.talrevex.anticheat.center.biz.remoteservice.risk.RiskListsTest.obj;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Risk decisions: routes, listed consumers, the rule engine, Tencent RCE and projectx. The stand-in
 * rule engine rejects scene key "risky_scene" and consumer 900001 (stubs/standin.properties); routes
 * are tied to a fresh project id so runs don't meet.
 */
class RiskDecisionTest extends ServiceTestSupport {

    @Autowired
    private ConfigurableEnvironment environment;

    /**
     * Only app, consumer and project vary between tests; scene, IP and UA stay the same.
     */
    private JSONObject request(long appId, long consumerId, String projectId) {
        return obj("appId", appId, "consumerId", consumerId, "projectId", projectId, "scene", "PARTICIPATION",
                "ip", "10.1.1.1", "ua", "Mozilla/5.0");
    }

    private JSONObject execute(JSONObject request) {
        return JSON.parseObject(call("RemoteRiskRuleEngineService", "execute", request));
    }

    /**
     * Tests here call it with bizType 1 and an app id, or with bizType 2 and a project id. Scene
     * and punish way are both fixed at 2. It returns projectId so the caller can pass it straight
     * into request.
     */
    private String route(Integer bizType, Long appId, String projectId, String sceneKey, String copy) {
        call("RemoteRiskRouteService", "insert", obj("bizType", bizType, "appId", appId, "projectId", projectId,
                "scene", 2, "sceneIdentity", sceneKey, "punishWay", 2, "copy", copy));
        return projectId;
    }

    @Test
    void routedSceneGetsTheEngineDecisionWithTheRouteCopy() {
        String project = route(2, null, "p" + fresh(), "risky_scene", "route copy");
        JSONObject result = execute(request(fresh(), fresh(), project));
        assertEquals("REJECT", result.getString("decision"));
        assertEquals("route copy", result.getString("copy"));
        // Punish way 2, set by route, comes back under this name.
        assertEquals("INTERRUPT_NOT_POINT_OUT", result.getString("punish"));

        JSONObject page = JSON.parseObject(call("RemoteRiskRouteService", "getPage", obj("projectId", project, "pageNo", 1, "pageSize", 5)));
        // The project id is fresh, so exactly one route belongs to it.
        assertEquals(1, page.getIntValue("totalCount"));
        // no route for the project: accepted
        assertEquals("{\"decision\":\"ACCEPT\"}", call("RemoteRiskRuleEngineService", "execute", request(fresh(), fresh(), "p" + fresh())));
    }

    @Test
    void listedConsumersAreDecidedBeforeTheEngine() throws Exception {
        String project = route(2, null, "p" + fresh(), "risky_scene", "route copy");
        long appId = fresh();
        long black = fresh();
        call("RemoteRiskBlackListService", "insert", obj("appId", appId, "type", 1, "riskScene", 2, "value", String.valueOf(black)));
        // The consumer is black-listed for the app (type 1, riskScene 2). The answer carries the
        // list's fixed copy instead of the route copy, which shows the list is checked before the
        // engine.
        JSONObject refused = execute(request(appId, black, project));
        assertEquals("REJECT", refused.getString("decision"));
        assertEquals("网络错误", refused.getString("copy"));
        String records = "SELECT COUNT(*) FROM developer_app.tb_risk_hit_blacklist_record WHERE consumer_id = ?";
        // The hit record may be written after the reply, so this polls up to 50 times at 100 ms
        // (about 5 s) before asserting exactly one row.
        for (int i = 0; i < 50 && jdbcTemplate.queryForObject(records, Integer.class, black) == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, jdbcTemplate.queryForObject(records, Integer.class, black));
        JSONObject noScene = request(appId, black, project);
        // Even without a scene, the black-listed consumer is still rejected.
        noScene.remove("scene");
        assertEquals("REJECT", execute(noScene).getString("decision"));

        long white = fresh();
        // The white list uses the key riskSence where the black list uses riskScene. A type 2
        // entry names the consumer, and the bare ACCEPT answer carries no copy.
        call("RemoteRiskWhiteListService", "insert", obj("appId", appId, "consumerId", white, "type", 2, "riskSence", 2));
        assertEquals("{\"decision\":\"ACCEPT\"}", call("RemoteRiskRuleEngineService", "execute", request(appId, white, project)));

        JSONObject alipay = request(appId, fresh(), project);
        // An account value with an unfamiliar mail domain gets the account check's own copy, not
        // the route copy.
        alipay.put("aliPayAccount", "someone@unknown-mail.com");
        assertEquals("请使用常用邮箱账号提现", execute(alipay).getString("copy"));
    }

    @Test
    void appRouteWinsOverTheGeneralOne() {
        String project = route(2, null, "p" + fresh(), "risky_scene", "general copy");
        long appId = fresh();
        // The app route (bizType 1) has the calm scene key, and it is chosen over the project
        // route. The result is therefore ACCEPT with the app's copy.
        route(1, appId, null, "calm_scene", "app copy");
        JSONObject result = execute(request(appId, fresh(), project));
        assertEquals("ACCEPT", result.getString("decision"));
        assertEquals("app copy", result.getString("copy"));
    }

    @Test
    void customSceneKeyReplacesTheRouteOne() {
        String project = route(2, null, "p" + fresh(), "calm_scene", "copy");
        long appId = fresh();
        // The JSON maps this app to risk scene 2 with the key risky_scene. Added first, the
        // property source outranks the others, so only this app gets REJECT and any other app
        // keeps the route's calm_scene answer.
        String config = "[{\"appIds\":[" + appId + "],\"riskScene\":2,\"sceneKey\":\"risky_scene\"}]";
        environment.getPropertySources().addFirst(new MapPropertySource("risk-test",
                Collections.singletonMap("developer.white-access.DZFK_lvcong", config)));
        try {
            assertEquals("REJECT", execute(request(appId, fresh(), project)).getString("decision"));
            assertEquals("ACCEPT", execute(request(fresh(), fresh(), project)).getString("decision"));
        } finally {
            // Removing the source in finally keeps the override away from later tests even when an
            // assertion fails.
            environment.getPropertySources().remove("risk-test");
        }
    }

    @Test
    void operatorAsksTheEngineDirectly() {
        // The operator entry takes no project or route. Consumer 900001 is rejected, a fresh
        // consumer is accepted, and 900001 without a ua is still rejected.
        JSONObject param = obj("appId", fresh(), "consumerId", 900001L, "scene", "PARTICIPATION", "ip", "10.1.1.1", "ua", "x");
        assertEquals("REJECT", JSON.parseObject(call("RemoteRiskRuleEngineService", "operator", param)).getString("decision"));
        param.put("consumerId", fresh());
        assertEquals("ACCEPT", JSON.parseObject(call("RemoteRiskRuleEngineService", "operator", param)).getString("decision"));
        param.put("consumerId", 900001L);
        param.remove("ua");
        assertEquals("REJECT", JSON.parseObject(call("RemoteRiskRuleEngineService", "operator", param)).getString("decision"));
    }

    @Test
    void tencentRejectsARiskyPhone() {
        JSONObject param = request(fresh(), fresh(), "p" + fresh());
        // The first phone is expected to be rejected and the second accepted. Dropping the scene
        // then turns the accepted phone into a rejection.
        param.put("phone", "13800000001");
        assertEquals("REJECT", JSON.parseObject(call("RemoteRiskTencentRceService", "execute", param)).getString("decision"));
        param.put("phone", "13900000009");
        assertEquals("ACCEPT", JSON.parseObject(call("RemoteRiskTencentRceService", "execute", param)).getString("decision"));
        param.remove("scene");
        assertEquals("REJECT", JSON.parseObject(call("RemoteRiskTencentRceService", "execute", param)).getString("decision"));
    }

    @Test
    void projectxRefusesTheSeventhIpOfAConsumer() {
        String project = "p" + fresh();
        long consumerId = fresh();
        // Each pass logs a new IP for the same consumer and project before executing. The first
        // six distinct IPs are accepted and the seventh is rejected; the message "ip i" names the
        // failing pass.
        for (int i = 1; i <= 7; i++) {
            JSONObject param = obj("consumerId", consumerId, "projectId", project, "ip", "10.2.0." + i, "ua", "Mozilla/5.0");
            call("RemoteRiskProjectXService", "log", param);
            assertEquals(i < 7 ? "ACCEPT" : "REJECT",
                    JSON.parseObject(call("RemoteRiskProjectXService", "execute", param)).getString("decision"), "ip " + i);
        }
        JSONObject windows = obj("consumerId", fresh(), "projectId", project, "ip", "10.2.1.1", "ua", "Mozilla/5.0 (Windows NT 10.0)");
        // A fresh consumer on the same project, with an unused IP and this UA, is rejected on its
        // first execute without any log call.
        assertEquals("REJECT", JSON.parseObject(call("RemoteRiskProjectXService", "execute", windows)).getString("decision"));
    }
}

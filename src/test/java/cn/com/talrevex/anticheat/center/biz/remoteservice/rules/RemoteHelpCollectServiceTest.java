/*
 * Checks the help collect remote service. Repeated countHelp calls for one consumer, IP and UA
 * raise the maxIpUaHelped that activity rules see. transfer and countUserTimesWithIp are only
 * checked to answer with status 200. help builds a model for app 1 and activity 2, with
 * helpConsumerId one above consumerId.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteHelpCollectServiceTest extends RulesTestSupport {

    private static HelpCodeModel help(long consumerId, String ip, String ua) {
        HelpCodeModel model = new HelpCodeModel();
        model.setConsumerId(consumerId);
        model.setAppId(1L);
        model.setActivityId(2L);
        model.setHelpConsumerId(consumerId + 1);
        model.setIp(ip);
        model.setUa(ua);
        return model;
    }

    @Test
    void countedHelpsFeedTheActivityRules() throws Exception {
        long consumerId = uniqueId();
        String name = "test_count_" + consumerId;
        assertTrue(backend("add", "ACTIVITY", name, activityRule(name, consumerId, 3)).isSuccess());
        await("the rule is loaded", () -> excute(activityModel(consumerId, 4L)));

        for (int i = 0; i < 3; i++) {
            // Three counted helps equal the limit of 3. With maxIpUaHelped left null, the check
            // takes the counted value, and 3 is not over 3.
            invoke("RemoteHelpCollectService", "countHelp", help(consumerId, "10.0.0.1", "ua-a"));
        }
        assertFalse(excute(activityModel(consumerId, null)));

        invoke("RemoteHelpCollectService", "countHelp", help(consumerId, "10.0.0.1", "ua-a"));
        // The fourth help raises the count to 4, which is over 3.
        assertTrue(excute(activityModel(consumerId, null)));

        backend("delete", "ACTIVITY", name);
    }

    @Test
    void transferAndCountUserTimesWithIpReachTheHandlers() {
        // neither carries the app id and UA that SingleIpUaMaxHelpHandler counts by, so both are only answered
        long target = uniqueId();
        // invoke asserts status 200, so each call passes as long as it answers normally.
        invoke("RemoteHelpCollectService", "transfer", target + 1, target, 7L);
        invoke("RemoteHelpCollectService", "countUserTimesWithIp", 7L, target + 2, target + 3, "10.0.0.3", 9L);
    }
}

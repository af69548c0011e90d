/*
 * Checks the anti service's excute across scenes. An activity rule hits only its own consumer
 * above the limit. A rule on the base model type also matches activity models in the same scene. A
 * TRADE rule never reaches ACTIVITY checks. Rules are added and deleted through the backend
 * helper, and await covers the delay until a change reaches the engine.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteTalrevexAntiServiceTest extends RulesTestSupport {

    @Test
    void activitySceneAnswersWhetherARuleHit() throws Exception {
        long consumerId = uniqueId();
        String name = "test_excute_" + consumerId;
        // Before any rule exists, the model doesn't hit.
        assertFalse(excute(activityModel(consumerId, 4L)));
        assertTrue(backend("add", "ACTIVITY", name, activityRule(name, consumerId, 3)).isSuccess());

        await("the model over the limit hits", () -> excute(activityModel(consumerId, 4L)));
        // A value of 3 is not over the limit, and a different consumer id doesn't match the rule's
        // consumer.
        assertFalse(excute(activityModel(consumerId, 3L)));
        assertFalse(excute(activityModel(consumerId + 1, 4L)));

        backend("delete", "ACTIVITY", name);
    }

    @Test
    void baseModelRuleAddedAfterAnActivityCheckReachesActivityModels() throws Exception {
        long consumerId = uniqueId();
        String activityName = "test_activity_" + consumerId;
        String baseName = "test_base_" + consumerId;
        String ua = "ua_" + consumerId;
        assertTrue(backend("add", "ACTIVITY", activityName, activityRule(activityName, consumerId, 3)).isSuccess());
        TalrevexActivityModel model = activityModel(consumerId, 1L);
        model.setUa(ua);
        // The activity check runs before the base rule exists; the later rule must still reach
        // activity models in this scene.
        assertFalse(excute(model));

        String baseRule = "package cn.com.talrevex.activity\n"
                + "import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel\n"
                + "rule \"" + baseName + "\"\n"
                + "when\n"
                + "    TalrevexBaseModel(ua == \"" + ua + "\")\n"
                + "then\n"
                + "end\n";
        // The base rule tests only ua, which is unique per run. The activity model matches it
        // because TalrevexActivityModel is passed where TalrevexBaseModel is expected, and invoke
        // sends its class name so the server builds that subclass.
        assertTrue(backend("add", "ACTIVITY", baseName, baseRule).isSuccess());
        await("the base model rule hits the activity model", () -> excute(model));

        backend("delete", "ACTIVITY", baseName);
        // With the base rule gone, only the activity rule is left, and its limit of 3 doesn't
        // catch a value of 1.
        await("the deleted rule no longer hits", () -> !excute(model));
        backend("delete", "ACTIVITY", activityName);
    }

    @Test
    void tradeSceneRunsItsOwnRules() throws Exception {
        long consumerId = uniqueId();
        String name = "test_trade_" + consumerId;
        // The rule lives in the trade package and tests only consumerId on the base model.
        String rule = "package cn.com.talrevex.trade\n"
                + "import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel\n"
                + "rule \"" + name + "\"\n"
                + "when\n"
                + "    TalrevexBaseModel(consumerId == " + consumerId + ")\n"
                + "then\n"
                + "end\n";
        TalrevexBaseModel model = new TalrevexBaseModel();
        model.setConsumerId(consumerId);
        assertTrue(backend("add", "TRADE", name, rule).isSuccess());

        await("the trade rule hits", () -> excute("TRADE", model));
        // The ACTIVITY scene doesn't run the trade rule, and no activity rule names this consumer.
        assertFalse(excute(activityModel(consumerId, 4L)));

        backend("delete", "TRADE", name);
    }
}

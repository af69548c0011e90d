package cn.com.talrevex.anticheat.center.biz.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandler;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandlerManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteHelpCollectServiceTest extends RulesTestSupport {

    /**
     * Records what it is handed; its switch fills no count of the activity model.
     */
    private static final RecordingHandler RECORDER = new RecordingHandler();

    static {
        DataServerHandlerManager.registerHandler(RECORDER);
    }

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
            invoke("RemoteHelpCollectService", "countHelp", help(consumerId, "10.0.0.1", "ua-a"));
        }
        assertFalse(excute(activityModel(consumerId, null)));

        invoke("RemoteHelpCollectService", "countHelp", help(consumerId, "10.0.0.1", "ua-a"));
        assertTrue(excute(activityModel(consumerId, null)));

        backend("delete", "ACTIVITY", name);
    }

    @Test
    void transferAndCountUserTimesWithIpHandTheHelpToTheHandlers() {
        long target = uniqueId();
        invoke("RemoteHelpCollectService", "transfer", target + 1, target, 7L);
        assertEquals(Long.valueOf(target + 1), RECORDER.find(target).getHelpConsumerId());

        long consumerId = target + 2;
        invoke("RemoteHelpCollectService", "countUserTimesWithIp", 7L, consumerId, consumerId + 1, "10.0.0.3", 9L);
        assertEquals("10.0.0.3", RECORDER.find(consumerId).getIp());
    }

    private static class RecordingHandler implements DataServerHandler {

        private final List<HelpCodeModel> seen = new CopyOnWriteArrayList<>();

        @Override
        public <T extends TalrevexBaseModel> void countService(T model) {
            seen.add((HelpCodeModel) model);
        }

        HelpCodeModel find(long consumerId) {
            return seen.stream().filter(one -> Long.valueOf(consumerId).equals(one.getConsumerId())).findFirst()
                    .orElseThrow(() -> new AssertionError("no help counted for " + consumerId));
        }

        @Override
        public Long getService(TalrevexActivityModel talrevexBaseModel) {
            return 0L;
        }

        @Override
        public Long setAndGetService(TalrevexActivityModel talrevexBaseModel) {
            return 0L;
        }

        @Override
        public AnticheatSwitchEnum getServerNum() {
            return AnticheatSwitchEnum.ALIPAY_NAME;
        }
    }
}

/*
 * Drives the whole lottery check over HTTP and checks pass or refusal, the message, and the debug
 * rows per strategy type in four cases: a repeat draw within a second, a second consumer on one
 * device, a white-listed IP, and one fixed app id.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatWhiteIpStrategy;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteAnticheatLotteryCheckServiceTest extends LotteryTestSupport {

    /**
     * The first three cases share this app id; the fixed-app case uses its own.
     */
    private static final long APP_ID = 7001L;

    @Autowired
    private AnticheatWhiteIpStrategy anticheatWhiteIpStrategy;

    @Test
    void secondDrawWithinASecondIsRefused() {
        long activityId = uniqueId();
        LotteryConsumerParams consumer = consumer(APP_ID, uniqueId(), 100L);
        LotteryRequestParams request = request(uniqueIp(), "deap-" + uniqueId(), ANDROID_UA);

        // Both draws reuse one consumer and one request, so the device and IP are the same, and
        // the second comes at once and is logged once under less-one-sec.
        assertTrue(checkLottery(consumer, order(APP_ID, activityId), request).isPass());
        ALCResultDto second = checkLottery(consumer, order(APP_ID, activityId), request);
        assertFalse(second.isPass());
        assertEquals("抽奖防作弊策略", second.getMessage());
        assertEquals(1, debugRows(consumer.getConsumerId(), "less-one-sec"));
    }

    @Test
    void secondConsumerOnOneDeviceIsRefused() {
        long activityId = uniqueId();
        String deap = "deap-" + uniqueId();
        LotteryConsumerParams first = consumer(APP_ID, uniqueId(), 100L);
        LotteryConsumerParams second = consumer(APP_ID, uniqueId(), 200L);

        assertTrue(checkLottery(first, order(APP_ID, activityId), request(uniqueIp(), deap, ANDROID_UA)).isPass());
        ALCResultDto refused = checkLottery(second, order(APP_ID, activityId), request(uniqueIp(), deap, ANDROID_UA));
        assertFalse(refused.isPass());
        assertEquals("抽奖防作弊策略", refused.getMessage());
        assertEquals(1, debugRows(second.getConsumerId(), "same-deap"));
        // Only the consumer who arrives second on the device is logged; the first is not.
        assertEquals(0, debugRows(first.getConsumerId(), "same-deap"));
    }

    @Test
    void drawFromWhiteListedIpPasses() {
        String ip = uniqueWhiteIp();
        // The exact IP, not a prefix, is added with a one-hour expiry through the goods white-IP
        // bean, and the draws come from a desktop agent.
        anticheatWhiteIpStrategy.addIp(ip, "lottery test", new Date(System.currentTimeMillis() + 3600000L));
        long activityId = uniqueId();
        LotteryConsumerParams consumer = consumer(APP_ID, uniqueId(), 100L);
        LotteryRequestParams request = request(ip, "deap-" + uniqueId(), DESKTOP_UA);

        // the second draw within a second would be refused from any other IP
        for (int i = 0; i < 2; i++) {
            ALCResultDto result = checkLottery(consumer, order(APP_ID, activityId), request);
            assertTrue(result.isPass());
            assertEquals("通过验证", result.getMessage());
        }
        // Each pass from the white-listed IP writes its own white-ip row, and the repeat draw
        // leaves no less-one-sec row.
        assertEquals(2, debugRows(consumer.getConsumerId(), "white-ip"));
        assertEquals(0, debugRows(consumer.getConsumerId(), "less-one-sec"));
    }

    @Test
    void hardCodedWhiteAppPassesAtOnce() {
        // For this app id, two draws by the same consumer from the same device, IP and desktop
        // agent both pass, each in a new activity, and no less-one-sec row is written.
        long whiteApp = 21631L;
        LotteryConsumerParams consumer = consumer(whiteApp, uniqueId(), 100L);
        LotteryRequestParams request = request(uniqueIp(), "deap-" + uniqueId(), DESKTOP_UA);
        for (int i = 0; i < 2; i++) {
            assertTrue(checkLottery(consumer, order(whiteApp, uniqueId()), request).isPass());
        }
        assertEquals(0, debugRows(consumer.getConsumerId(), "less-one-sec"));
    }
}

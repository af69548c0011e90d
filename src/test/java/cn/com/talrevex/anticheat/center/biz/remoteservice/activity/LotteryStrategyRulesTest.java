/*
 * Calls four lottery strategy beans directly, without the HTTP check, and asserts which inputs
 * match and that each match writes exactly one debug row under its strategy type. Every call uses
 * fresh ids and IPs from uniqueId and uniqueIp, so rows and counters from other tests do not
 * interfere.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunThreadLocal;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy.AnticheatLotteryStrategyResult;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryNotMobileStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotterySameUaCreditsStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryTongDunHighStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryWhiteIpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatWhiteIpStrategy;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules of the four strategies that the lottery check gained, called on the beans.
 */
class LotteryStrategyRulesTest extends LotteryTestSupport {

    /**
     * This app id differs from the 7000 used by the warm-up and the 7001 used by the service
     * tests.
     */
    private static final long APP_ID = 7003L;

    @Autowired
    private AnticheatLotteryNotMobileStrategy notMobile;
    @Autowired
    private AnticheatLotterySameUaCreditsStrategy sameUaCredits;
    @Autowired
    private AnticheatLotteryWhiteIpStrategy whiteIp;
    @Autowired
    private AnticheatLotteryTongDunHighStrategy tongDunHigh;
    @Autowired
    private AnticheatWhiteIpStrategy goodsWhiteIp;

    private AnticheatLotteryStrategyResult notMobile(long consumerId, String userAgent) {
        // Each call is a new order in a new activity from a new IP with no deap, so the user agent
        // is the only input that varies between calls.
        return notMobile.checkLottery(consumer(APP_ID, consumerId, 1L), order(APP_ID, uniqueId()), request(uniqueIp(), null, userAgent));
    }

    @Test
    void notMobileMatchesAnythingButAndroidIphoneIpad() {
        assertFalse(notMobile(uniqueId(), ANDROID_UA).isMatch());
        assertFalse(notMobile(uniqueId(), "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) Mobile/15E148").isMatch());
        assertFalse(notMobile(uniqueId(), "Mozilla/5.0 (iPad; CPU OS 16_0 like Mac OS X) Mobile/15E148").isMatch());

        long consumerId = uniqueId();
        AnticheatLotteryStrategyResult desktop = notMobile(consumerId, DESKTOP_UA);
        assertTrue(desktop.isMatch());
        assertNotNull(desktop.getDebugId());
        assertEquals(1, debugRows(consumerId, "not-mobile"));
        assertTrue(notMobile(uniqueId(), null).isMatch());
    }

    private boolean sameUaCredits(long activityId, long consumerId, String userAgent, long credits) {
        LotteryConsumerParams consumer = consumer(APP_ID, consumerId, credits);
        LotteryOrderParams order = order(APP_ID, activityId);
        return sameUaCredits.checkLottery(consumer, order, request(uniqueIp(), null, userAgent)).isMatch();
    }

    @Test
    void fourthFirstDrawWithOneUaAndCreditsMatches() {
        // Three draws below add to this activity's count for ANDROID_UA at 500 credits: firstUser,
        // the next new consumer, and the new consumer after firstUser's repeat. Each other call
        // changes one input and adds nothing, so the draw for fourth is the fourth qualifying one
        // and the first match.
        long activityId = uniqueId();
        long firstUser = uniqueId();
        assertFalse(sameUaCredits(activityId, firstUser, ANDROID_UA, 500L));
        assertFalse(sameUaCredits(activityId, uniqueId(), ANDROID_UA, 500L));
        // other credits, other UA, or a user's second draw do not count
        assertFalse(sameUaCredits(activityId, uniqueId(), ANDROID_UA, 501L));
        assertFalse(sameUaCredits(activityId, uniqueId(), DESKTOP_UA, 500L));
        assertFalse(sameUaCredits(activityId, firstUser, ANDROID_UA, 500L));
        assertFalse(sameUaCredits(activityId, uniqueId(), ANDROID_UA, 500L));
        // another activity keeps its own window
        assertFalse(sameUaCredits(uniqueId(), uniqueId(), ANDROID_UA, 500L));

        long fourth = uniqueId();
        assertTrue(sameUaCredits(activityId, fourth, ANDROID_UA, 500L));
        assertEquals(1, debugRows(fourth, "same-ua-credits-20-4"));
    }

    @Test
    void whiteIpMatchesTheIpOrItsPrefix() {
        String ip = uniqueWhiteIp();
        String prefix = ip.substring(0, ip.lastIndexOf('.'));
        // The entry is added through the goods white-IP bean with a one-hour expiry, and the
        // lottery strategy is then expected to honour it.
        goodsWhiteIp.addIp(prefix, "lottery prefix test", new Date(System.currentTimeMillis() + 3600000L));

        long consumerId = uniqueId();
        // The request IP shares only the three-part prefix with the added entry; its last part is
        // fixed at 250.
        assertTrue(whiteIp.checkLottery(consumer(APP_ID, consumerId, 1L), order(APP_ID, uniqueId()),
                request(prefix + ".250", null, ANDROID_UA)).isMatch());
        assertEquals(1, debugRows(consumerId, "white-ip"));
        assertFalse(whiteIp.checkLottery(consumer(APP_ID, uniqueId(), 1L), order(APP_ID, uniqueId()),
                request(uniqueIp(), null, ANDROID_UA)).isMatch());
    }

    private boolean tongDunHigh(long consumerId, String finalDecision) {
        FraudApiResponse response = new FraudApiResponse();
        response.setSuccess(true);
        response.setFinal_decision(finalDecision);
        // The canned response goes on the thread-local the strategy reads and is removed in
        // finally, so it cannot leak into later tests on the same thread.
        TongdunThreadLocal.get().setApiResponse(response);
        try {
            return tongDunHigh.checkLottery(consumer(APP_ID, consumerId, 1L), order(APP_ID, uniqueId()),
                    request(uniqueIp(), null, ANDROID_UA)).isMatch();
        } finally {
            TongdunThreadLocal.remove();
        }
    }

    @Test
    void tongDunHighIsDisabledByConfigAndMatchesTheHighDecision() {
        // The strategy is disabled by config and needValid is false, yet a direct checkLottery
        // still matches, so the rule is tested apart from its switch.
        assertFalse(tongDunHigh.isEnable());
        assertFalse(tongDunHigh.needValid(consumer(APP_ID, uniqueId(), 1L)));

        long consumerId = uniqueId();
        // Both responses are marked successful, so the final decision alone separates the match
        // from the non-match.
        assertTrue(tongDunHigh(consumerId, "高"));
        assertEquals(1, debugRows(consumerId, "tongdun-high"));
        assertFalse(tongDunHigh(uniqueId(), "中"));
    }
}

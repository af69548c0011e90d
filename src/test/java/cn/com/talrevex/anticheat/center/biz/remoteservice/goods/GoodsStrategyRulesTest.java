/*
 * Tests the goods strategies that the exchange check depends on. Some beans are called directly:
 * needValid decides where a strategy applies, and addIp fills the IP lists. Others are reached
 * through full exchanges from GoodsTestSupport, and the debug rows these write are counted.
 * Per-app strategies are first enabled for their fixed app with enableForApp. The first-no-swipe
 * counter is then read back from memcached.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatBlackIpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatConsumerDayTimesStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatTongDunHighStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatWhiteIpStrategy;
import cn.com.talrevex.anticheat.center.common.tools.DateUtil;

import java.util.Date;

import net.spy.memcached.MemcachedClient;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The strategy rules that the exchange check rests on.
 */
class GoodsStrategyRulesTest extends GoodsTestSupport {

    @Autowired
    private AnticheatConsumerDayTimesStrategy consumerDayTimes;
    @Autowired
    private AnticheatBlackIpStrategy blackIp;
    @Autowired
    private AnticheatWhiteIpStrategy whiteIp;
    @Autowired
    private AnticheatTongDunHighStrategy tongDunHigh;
    /**
     * Read directly to check the per-item counter kept by the first-no-swipe strategy.
     */
    @Autowired
    private MemcachedClient memcachedClient;

    @Test
    void effectModeAndAppConfigDecideWhereAStrategyApplies() {
        // Adds the app config row that makes the strategy apply to DAY_TIMES_APP.
        enableForApp("consumer-day-times", DAY_TIMES_APP);
        // seeded effect mode 0: only the apps of the app config, unless the strategy ignores the app
        assertTrue(consumerDayTimes.needValid(consumer(DAY_TIMES_APP, uniqueId())));
        assertFalse(consumerDayTimes.needValid(consumer(uniqueId(), uniqueId())));
        // The black IP strategy applies to a random app that has no app config row.
        assertTrue(blackIp.needValid(consumer(uniqueId(), uniqueId())));
        // disabled by its config row, though its effect mode is every app
        assertFalse(tongDunHigh.needValid(consumer(uniqueId(), uniqueId())));
    }

    @Test
    void ipListsMatchTheAddressWithoutItsLastSegment() {
        long n = uniqueId();
        // A three-segment prefix built from the low 16 bits of a unique id. For example, n =
        // 0x1234 gives 198.18.18.52.
        String prefix = "198.18." + (n >> 8 & 0xff) + "." + (n & 0xff);
        blackIp.addIp(prefix, "goods prefix test", null);
        long consumerId = uniqueId();
        // The address adds a fourth segment to the listed prefix, so it is refused only if the
        // lists compare addresses without their last segment.
        ACResultDto rejected = exchange(uniqueId(), consumerId, prefix + ".9", 1);
        assertFalse(rejected.isPass());
        assertEquals(1, debugRows(consumerId, "black-ip"));

        // The same prefix on the white list makes another address under it pass, even though the
        // black list entry remains.
        whiteIp.addIp(prefix, "goods prefix test", new Date(System.currentTimeMillis() + 3600000L));
        assertTrue(exchange(uniqueId(), uniqueId(), prefix + ".10", 1).isPass());
    }

    @Test
    void firstExchangeIsFlaggedOnlyBetweenMidnightAndSix() {
        // The start is inclusive and the end is exclusive: 00:00 and 05:59 give 1, while 06:00
        // gives 0.
        assertEquals(1, DateUtil.betweenHHmmInString("00:00", "00:00", "06:00"));
        assertEquals(1, DateUtil.betweenHHmmInString("05:59", "00:00", "06:00"));
        assertEquals(0, DateUtil.betweenHHmmInString("06:00", "00:00", "06:00"));
        assertEquals(0, DateUtil.betweenHHmmInString("23:59", "00:00", "06:00"));

        enableForApp("first-in-times", FIRST_IN_TIMES_APP);
        // Whether it is night now is worked out the same way as the expected values, so the test
        // holds at any hour.
        boolean night = DateUtil.betweenHHmmInString(DateUtil.getMinuteOnlyStr(new Date()), "00:00", "06:00") == 1;
        long first = uniqueId();
        // A consumer with no footprint is refused, and one debug row is written, only during the
        // night window.
        assertEquals(!night, exchange(FIRST_IN_TIMES_APP, first, uniqueIp(), 1).isPass());
        assertEquals(night ? 1 : 0, debugRows(first, "first-in-times"));

        long returning = uniqueId();
        // A footprint row marks the consumer as not new, so the rule does not apply.
        addFootprint(returning);
        assertTrue(exchange(FIRST_IN_TIMES_APP, returning, uniqueIp(), 1).isPass());
    }

    @Test
    void fifthFirstExchangeWithoutSwipeOfAnItemIsFlagged() {
        enableForApp("first-no-swipe", FIRST_NO_SWIPE_APP);
        long itemId = uniqueId();
        // Four new consumers exchange the same item without a swipe, and all of them pass.
        for (int i = 1; i <= 4; i++) {
            assertTrue(exchange(FIRST_NO_SWIPE_APP, uniqueId(), itemId, uniqueIp(), 0).isPass(), "exchange " + i);
        }
        // neither a swipe nor an earlier exchange counts
        assertTrue(exchange(FIRST_NO_SWIPE_APP, uniqueId(), itemId, uniqueIp(), 1).isPass());
        long returning = uniqueId();
        addFootprint(returning);
        // A returning consumer without a swipe does not add to the count either.
        assertTrue(exchange(FIRST_NO_SWIPE_APP, returning, itemId, uniqueIp(), 0).isPass());

        long fifth = uniqueId();
        // The fifth new consumer to exchange without a swipe is refused.
        assertFalse(exchange(FIRST_NO_SWIPE_APP, fifth, itemId, uniqueIp(), 0).isPass());
        assertEquals(1, debugRows(fifth, "first-no-swipe"));
        // The memcached counter for the app and item counts only the five new, no-swipe exchanges:
        // four passing ones plus the refused fifth.
        assertEquals(5, memcachedClient.get("103-first-out-mins-appId-" + FIRST_NO_SWIPE_APP + "-itemId-" + itemId));
    }
}

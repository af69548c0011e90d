/*
 * Provides the shared setup for the goods check tests. A single atomic sequence hands out
 * consumer, item and credit ids, and from it the IP addresses and device ids. Builders assemble
 * the consumer, goods, request and behavior parameters. The check method sends them to
 * RemoteAnticheatCheckService by the given method name and unwraps the result. Before each test,
 * three throwaway exchanges run. Tests reach into the database through jdbcTemplate to enable app
 * configs, add footprints and count debug rows.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatStrategyConfigService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.cache.Cache;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Every exchange uses fresh consumers, items, credits and IPs, so counters and rows of earlier runs
 * do not matter. Per-app strategies are switched on for fixed app ids, one app per strategy.
 */
abstract class GoodsTestSupport extends ServiceTestSupport {

    /**
     * These app ids are fixed, so their app config rows stay between runs. The insert in
     * enableForApp skips a row that already exists.
     */
    protected static final long DAY_TIMES_APP = 910301L;
    protected static final long FIRST_IN_TIMES_APP = 910302L;
    protected static final long FIRST_NO_SWIPE_APP = 910303L;

    /**
     * Starts at the current milliseconds × 1000 plus 0–999. A run started 5 ms later therefore
     * begins about 5000 ids higher, which keeps its ids apart from earlier runs unless those
     * issued more ids than that.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000
            + ThreadLocalRandom.current().nextInt(1000));

    @Autowired
    private AnticheatStrategyConfigService configService;

    protected static long uniqueId() {
        return SEQ.incrementAndGet();
    }

    /** A distinct IP per call in 100.64.0.0/10, which only these tests put on the IP lists. */
    protected static String uniqueIp() {
        long n = uniqueId();
        // Uses the low 22 bits of the id. The second octet is 64 plus bits 16–21, which gives
        // 64–127. For example, n = 0x10203 gives 100.65.2.3. Addresses repeat after 4,194,304 ids.
        return "100." + (64 | n >> 16 & 0x3f) + "." + (n >> 8 & 0xff) + "." + (n & 0xff);
    }

    /** A check slower than 150 ms passes by design; the first ones load the configs. */
    @BeforeEach
    void warmUp() {
        for (int i = 0; i < 3; i++) {
            // Each warm-up exchange uses a fresh random app, consumer and IP, so it adds to no
            // counter that a test reads later.
            exchange(uniqueId(), uniqueId(), uniqueIp(), 1);
        }
    }

    /** The app config is cached for a minute per type, so its entry is dropped after the row is added. */
    protected void enableForApp(String type, long appId) {
        // INSERT … SELECT … WHERE NOT EXISTS keeps repeated calls from adding a second row for the
        // same type and app.
        jdbcTemplate.update("INSERT INTO tb_anticheat_strategy_app_config (type, app_id) SELECT ?, ? FROM DUAL "
                + "WHERE NOT EXISTS (SELECT 1 FROM tb_anticheat_strategy_app_config WHERE type = ? AND app_id = ?)",
                type, appId, type, appId);
        ((Cache<String, ?>) ReflectionTestUtils.getField(configService, "apps")).invalidate(type);
    }

    protected static ConsumerParams consumer(long appId, long consumerId) {
        ConsumerParams consumer = new ConsumerParams();
        consumer.setAppId(appId);
        consumer.setConsumerId(consumerId);
        consumer.setPartnerUserId("u" + consumerId);
        // A unique credit value for each consumer, so credit amounts never repeat between
        // exchanges.
        consumer.setCredits(uniqueId());
        return consumer;
    }

    protected static GoodsParams goods(long itemId) {
        GoodsParams goods = new GoodsParams();
        goods.setGtype(1);
        goods.setGid(itemId);
        goods.setItemId(itemId);
        // Derived from the item id, so the app item stays distinct for each item.
        goods.setAppItemId(itemId + 1);
        return goods;
    }

    protected static RequestParams request(String ip) {
        RequestParams request = new RequestParams();
        request.setIp(ip);
        // An Android mobile user agent with a fresh device id, so no device-based counter carries
        // over between exchanges.
        request.setUserAgent("Mozilla/5.0 (Linux; Android 12) Mobile");
        request.setDeap("deap-" + uniqueId());
        return request;
    }

    protected static BehaviorParams behavior(int swipe) {
        BehaviorParams behavior = new BehaviorParams();
        behavior.setSwipe(swipe);
        return behavior;
    }

    protected ACResultDto check(String method, ConsumerParams consumer, GoodsParams goods, RequestParams request,
                                BehaviorParams behavior) {
        // The service answers with a JSON envelope. A false success fails the test and shows the
        // whole answer, and the result field is mapped to ACResultDto.
        JSONObject answer = JSON.parseObject(call("RemoteAnticheatCheckService", method, consumer, goods, request, behavior));
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        return answer.getObject("result", ACResultDto.class);
    }

    /** An in-app mall exchange of one item by one consumer. */
    protected ACResultDto exchange(long appId, long consumerId, long itemId, String ip, int swipe) {
        return check("checkCouponExchange", consumer(appId, consumerId), goods(itemId), request(ip), behavior(swipe));
    }

    protected ACResultDto exchange(long appId, long consumerId, String ip, int swipe) {
        // Uses a fresh item for each call, so item-level counters start empty.
        return exchange(appId, consumerId, uniqueId(), ip, swipe);
    }

    protected int debugRows(long consumerId, String strategyType) {
        // Fresh consumer ids make this count the rows of the current test only.
        return jdbcTemplate.queryForObject("SELECT count(*) FROM tb_anticheat_debug_log "
                + "WHERE consumer_id = ? AND strategy_type = ?", Integer.class, consumerId, strategyType);
    }

    protected void addFootprint(long consumerId) {
        // The footprint's coupon column holds a JSON array with one entry that has a unique id.
        jdbcTemplate.update("INSERT INTO tb_consumer_footprint (consumer_id, coupon) VALUES (?, ?)",
                consumerId, "[{\"id\":" + uniqueId() + "}]");
    }
}

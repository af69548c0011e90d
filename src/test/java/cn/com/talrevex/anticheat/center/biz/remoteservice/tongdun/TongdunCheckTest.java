/*
 * Drives the Tongdun strategies through the remote anticheat services: exchanges through
 * RemoteAnticheatCheckService and lottery draws through RemoteAnticheatLotteryCheckService, both
 * reached through call. Each request is built from fresh ids, credits and IPs drawn from one
 * shared counter, so tests never meet each other's data. After a refused call, the debug-log
 * tables are queried by consumer id and strategy type to prove which strategy refused it. A third
 * test points the Tongdun client at a port with no listener and checks that the failure lets the
 * exchange through.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.tongdun;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiInvoker;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunClient;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryStrategyConfigService;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatStrategyConfigService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.cache.Cache;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The stand-in rates td-high-token "高", td-middle-token "中" and any other token "低". The Tongdun
 * configs are enabled for each test and disabled after it; the config caches are emptied so the
 * change is seen at once.
 */
class TongdunCheckTest extends ServiceTestSupport {

    /**
     * Seeding from the clock times 100 keeps values apart between runs as well as within one;
     * every helper below draws from this counter.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 100);

    /**
     * The configured Tongdun address, used to point FraudApiInvoker back after the test that sends
     * it to a dead port.
     */
    @Value("${tongdun.url}")
    private String tongdunUrl;

    @Autowired
    private AnticheatStrategyConfigService goodsConfigs;

    @Autowired
    private AnticheatLotteryStrategyConfigService lotteryConfigs;

    @BeforeEach
    void enableTongdun() {
        setTongdunEnabled(1);
        // One exchange is made after the configs are enabled and only checked for success, so a
        // slow first call does not fall on the checks the tests assert.
        exchange("warm-up", "checkCouponExchange");
    }

    @AfterEach
    void disableTongdun() {
        setTongdunEnabled(0);
    }

    @Test
    void exchangeRatedHighOrMediumIsRejectedByItsStrategyAndLowPasses() {
        // Each rating must show up under its own strategy_type in the log, so a refusal by the
        // wrong strategy fails the count even though isPass is false.
        assertRejectedBy("td-high-token", "tongdun_high", "final_decision:高");
        assertRejectedBy("td-middle-token", "tongdun_middle", "final_decision:中");
        // its fallback on a timeout refuses, so a pass is the strategies' answer
        assertTrue(exchange("td-low-token", "checkGoodsWebExchange").isPass());
    }

    @Test
    void lotteryDrawRatedHighIsRefusedByTheTongdunStrategy() {
        // Three low-rated draws, each for a fresh consumer, go first and are only checked for
        // success, like the warm-up exchange before each test.
        for (int i = 0; i < 3; i++) {
            draw("td-low-token");
        }
        // The consumer id is drawn here, not inside draw, because the log query below must look up
        // the same id.
        long consumerId = SEQ.incrementAndGet();
        // a timeout passes, so a refusal is the strategies' answer
        assertFalse(draw(consumerId, "td-high-token").isPass());
        // The lottery log names the strategy 'tongdun-high' with a hyphen, unlike the goods log's
        // 'tongdun_high'; exactly one matching row is required.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT count(*) FROM tb_anticheat_lottery_debug_log "
                + "WHERE consumer_id = ? AND strategy_type = 'tongdun-high' AND message LIKE '%final_decision:高%'",
                Integer.class, consumerId));
    }

    @Test
    void downStandInDegradesToAPass() throws Exception {
        int port;
        // Binding port 0 gets a free port from the OS; the socket closes at once, so nothing
        // listens there and calls to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // setApiUrl is static, so the change reaches the running service too, which is why finally
        // must restore it for the other tests.
        FraudApiInvoker.setApiUrl("http://127.0.0.1:" + port + "/tongdun");
        try {
            // With no server answering, the client gives null, and even a high-rated token then
            // passes the exchange.
            assertNull(TongdunClient.checkExchangeTongdun(consumer(), goods(), request("td-high-token")));
            assertTrue(exchange("td-high-token", "checkGoodsWebExchange").isPass());
        } finally {
            FraudApiInvoker.setApiUrl(tongdunUrl);
        }
    }

    /**
     * One consumer serves both the call and the log query, so the count of 1 ties the refusal to
     * this request; the decision text is matched anywhere in the message through LIKE.
     */
    private void assertRejectedBy(String token, String strategyType, String decision) {
        ConsumerParams consumer = consumer();
        // its fallback on a timeout passes, so a refusal is the strategies' answer
        assertFalse(exchange(consumer, token, "checkCouponExchange").isPass());
        assertEquals(1, jdbcTemplate.queryForObject("SELECT count(*) FROM tb_anticheat_debug_log "
                + "WHERE consumer_id = ? AND strategy_type = ? AND message LIKE ?",
                Integer.class, consumer.getConsumerId(), strategyType, "%" + decision + "%"));
    }

    /**
     * The goods table spells the types with underscores, the lottery table with a hyphen. Both
     * config services cache their rows, so after the UPDATE their caches are read by reflection
     * from the field named cache and emptied; without this the old enable flag could keep
     * applying, and renaming that field breaks this helper.
     */
    private void setTongdunEnabled(int enable) {
        jdbcTemplate.update("UPDATE tb_anticheat_strategy_config SET enable = ? WHERE type IN ('tongdun_high', 'tongdun_middle')", enable);
        jdbcTemplate.update("UPDATE tb_anticheat_lottery_strategy_config SET enable = ? WHERE type = 'tongdun-high'", enable);
        ((Cache<?, ?>) ReflectionTestUtils.getField(goodsConfigs, "cache")).invalidateAll();
        ((Cache<?, ?>) ReflectionTestUtils.getField(lotteryConfigs, "cache")).invalidateAll();
    }

    private ACResultDto exchange(String token, String method) {
        // Each call gets a fresh consumer, goods and request, so no two exchanges share an id or
        // an IP.
        return exchange(consumer(), token, method);
    }

    private ACResultDto exchange(ConsumerParams consumer, String token, String method) {
        // The answer is a JSON wrapper; when success is false, the test fails with the whole
        // answer as its message, and otherwise only the result object is returned.
        JSONObject answer = JSON.parseObject(call("RemoteAnticheatCheckService", method, consumer, goods(), request(token), null));
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        return answer.getObject("result", ACResultDto.class);
    }

    private ALCResultDto draw(String token) {
        return draw(SEQ.incrementAndGet(), token);
    }

    private ALCResultDto draw(long consumerId, String token) {
        // The consumer and the order share one appId; the credits and the order,
        // operating-activity and activity ids each take a new counter value.
        long appId = SEQ.incrementAndGet();
        LotteryConsumerParams consumer = new LotteryConsumerParams();
        consumer.setAppId(appId);
        consumer.setConsumerId(consumerId);
        consumer.setPartnerUserId("u" + consumerId);
        consumer.setCredits(SEQ.incrementAndGet());
        LotteryOrderParams order = new LotteryOrderParams();
        order.setAppId(appId);
        order.setLotteryOrderId(SEQ.incrementAndGet());
        order.setOperatingActivityId(SEQ.incrementAndGet());
        order.setTalrevexActivityId(SEQ.incrementAndGet());
        order.setType(LotteryOrderParams.LotteryOrderTypeEnum.ACTIVITY);
        LotteryRequestParams request = new LotteryRequestParams();
        request.setIp(ip());
        request.setDeap("deap-" + consumerId);
        request.setUserAgent("Mozilla/5.0 (Linux; Android 12; Pixel 6) Mobile Safari/537.36");
        request.setTokenId(token);
        JSONObject answer = JSON.parseObject(call("RemoteAnticheatLotteryCheckService", "checkLottery", consumer, order, request));
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        return answer.getObject("result", ALCResultDto.class);
    }

    private static ConsumerParams consumer() {
        ConsumerParams consumer = new ConsumerParams();
        consumer.setAppId(SEQ.incrementAndGet());
        consumer.setConsumerId(SEQ.incrementAndGet());
        // partnerUserId is derived from the consumer id, so it is unique as well.
        consumer.setPartnerUserId("u" + consumer.getConsumerId());
        consumer.setCredits(SEQ.incrementAndGet());
        return consumer;
    }

    private static GoodsParams goods() {
        GoodsParams goods = new GoodsParams();
        goods.setGtype(1);
        goods.setGid(SEQ.incrementAndGet());
        // itemId mirrors gid, so both carry the same fresh value.
        goods.setItemId(goods.getGid());
        goods.setAppItemId(SEQ.incrementAndGet());
        return goods;
    }

    private static RequestParams request(String token) {
        RequestParams request = new RequestParams();
        request.setIp(ip());
        request.setDeap("deap-" + SEQ.incrementAndGet());
        request.setUserAgent("Mozilla/5.0 (Linux; Android 12; Pixel 6) Mobile Safari/537.36");
        request.setTokenId(token);
        return request;
    }

    /** A distinct address in 10.0.0.0/8 per call. */
    private static String ip() {
        long n = SEQ.incrementAndGet();
        // The low 24 bits of the counter form the last three octets; for example, n = 0x12345678
        // gives 10.52.86.120.
        return "10." + (n >> 16 & 0xff) + "." + (n >> 8 & 0xff) + "." + (n & 0xff);
    }
}

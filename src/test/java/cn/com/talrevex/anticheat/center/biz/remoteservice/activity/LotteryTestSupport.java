package cn.com.talrevex.anticheat.center.biz.remoteservice.activity;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryStrategyConfigService;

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
 * Every test draws in its own activity with its own consumers, devices and IPs, so the in-memory
 * histories and the rows left by earlier runs do not matter.
 */
abstract class LotteryTestSupport extends ServiceTestSupport {

    protected static final String ANDROID_UA = "Mozilla/5.0 (Linux; Android 12; Pixel 6) Mobile Safari/537.36";
    protected static final String DESKTOP_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) Chrome/120.0 Safari/537.36";

    @Autowired
    private AnticheatLotteryStrategyConfigService configService;

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 1000
            + ThreadLocalRandom.current().nextInt(1000));

    protected static long uniqueId() {
        return SEQ.incrementAndGet();
    }

    /** A distinct IP per call, in 10.0.0.0/8, which the tests never put on the IP white list. */
    protected static String uniqueIp() {
        return ip("10.", uniqueId());
    }

    /** A distinct IP per call, in 172.16.0.0/12, for the IP white list. */
    protected static String uniqueWhiteIp() {
        return ip("172.", 16 << 16 | uniqueId() & 0xfffff);
    }

    private static String ip(String first, long n) {
        return first + (n >> 16 & 0xff) + "." + (n >> 8 & 0xff) + "." + (n & 0xff);
    }

    /** A check slower than 80 ms passes by design; the first ones load the configs. */
    @BeforeEach
    void warmUp() {
        long activityId = uniqueId();
        for (int i = 0; i < 3; i++) {
            freshDraw(7000L, activityId, ANDROID_UA);
        }
    }

    protected static LotteryConsumerParams consumer(long appId, long consumerId, long credits) {
        LotteryConsumerParams consumer = new LotteryConsumerParams();
        consumer.setAppId(appId);
        consumer.setConsumerId(consumerId);
        consumer.setPartnerUserId("u" + consumerId);
        consumer.setCredits(credits);
        return consumer;
    }

    protected static LotteryOrderParams order(long appId, long activityId) {
        LotteryOrderParams order = new LotteryOrderParams();
        order.setAppId(appId);
        order.setLotteryOrderId(uniqueId());
        order.setOperatingActivityId(activityId);
        order.setTalrevexActivityId(activityId + 1);
        order.setType(LotteryOrderParams.LotteryOrderTypeEnum.ACTIVITY);
        return order;
    }

    protected static LotteryRequestParams request(String ip, String deap, String userAgent) {
        LotteryRequestParams request = new LotteryRequestParams();
        request.setIp(ip);
        request.setDeap(deap);
        request.setUserAgent(userAgent);
        return request;
    }

    protected ALCResultDto checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        JSONObject answer = JSON.parseObject(call("RemoteAnticheatLotteryCheckService", "checkLottery", consumer, order, request));
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
        return answer.getObject("result", ALCResultDto.class);
    }

    /** One mobile draw of a new consumer from a new device and IP in the given activity. */
    protected ALCResultDto freshDraw(long appId, long activityId, String userAgent) {
        return checkLottery(consumer(appId, uniqueId(), uniqueId()), order(appId, activityId),
                request(uniqueIp(), "deap-" + uniqueId(), userAgent));
    }

    protected int debugRows(long consumerId, String strategyType) {
        return jdbcTemplate.queryForObject("SELECT count(*) FROM tb_anticheat_lottery_debug_log "
                + "WHERE consumer_id = ? AND strategy_type = ?", Integer.class, consumerId, strategyType);
    }

    /** The strategy config is cached for a minute, so a test that changes it drops its entry. */
    protected void dropCachedConfig(String type) {
        ((Cache<String, ?>) ReflectionTestUtils.getField(configService, "cache")).invalidate(type);
    }
}

/*
 * Flags a consumer once their coupon-exchange count for the day goes above six. Each check adds
 * one to a Redis counter keyed by consumer id, with an expiry of DateUtils.getToTomorrowSeconds()
 * seconds, and compares the value after the increment with the threshold. Enablement, check mode
 * and effect mode come from the cached strategy config under "consumer-day-times". An app takes
 * part only if it appears in that strategy's app-config map. A match writes a debug log row and
 * returns its id inside the result.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;
import cn.com.talrevex.anticheat.center.common.constants.CacheConstants;
import cn.com.talrevex.wolf.redis.RedisAtomicClient;
import cn.com.talrevex.wolf.utils.DateUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 此用户一天兑换超过指定次数
 *
 */
@Component
public class AnticheatConsumerDayTimesStrategy implements AnticheatStrategy {

    /**
     * Only counts strictly above this match. A counter value of 6 passes, but 7 (the seventh check
     * of the day) is flagged, and so is every later one.
     */
    private final static int CONSUMER_VALVE = 6;

    @Resource(name = "redisTemplate")
    private RedisAtomicClient redisAtomicClient;

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;

    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("consumer-day-times").getEnable();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("consumer-day-times").getCheckMode();
    }
    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("consumer-day-times").getEffectMode();
    }

    @Override
    public boolean isBlackMode() {
        return true;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("consumer-day-times");
        // Only the presence of the app id as a key matters; the mapped config entity is not read.
        return map.containsKey(appId);
    }

    private String getConsumerKey(Long cid) {
        // A null cid is formatted as the text "null", so the key is always non-null.
        return String.format("%s-cid-new-%s", CacheConstants.AC_ANTICHEAT_EXCHANGE, cid);
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior) {
        Long consumerId = consumer.getConsumerId();
        String key = getConsumerKey(consumerId);
        // Without a consumer id the counter is never touched and the result is no match.
        if (consumerId == null) {
            return new AnticheatStrategyResult(false);
        }
        //检查此用户今天的兑换次数,返回的是兑换完成后的兑换次数
        long consumerCount = redisAtomicClient.incrBy(key, 1L, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
        // Every call that reaches this point counts once, whether or not it ends in a match.
        if (consumerCount > CONSUMER_VALVE) {
            Long debugId = doMatchProcess(consumer, goods, request);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }


    /**
     * Records the hit as a debug log entry with the item ids left null. It returns the entity id
     * read back after insert, and the caller wraps that id into the match result.
     */
    private Long doMatchProcess(ConsumerParams consumer, GoodsParams goods, RequestParams request) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(null);
        debug.setAppItemId(null);
        debug.setGtype(goods.getGtype());
        debug.setGid(goods.getGid());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("consumer-day-times");
        debug.setMessage(String.format("此用户 ID (%s),一天兑换超过 %s 次", consumer.getConsumerId(), CONSUMER_VALVE));
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }
}

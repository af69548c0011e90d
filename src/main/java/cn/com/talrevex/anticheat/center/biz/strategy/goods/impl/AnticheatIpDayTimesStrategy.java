/*
 * Flags a goods exchange once the same IP string has been checked more than five times in a day.
 * Each check with a non-blank IP increments a Redis counter keyed by that IP. The counter's expiry
 * is set to DateUtils.getToTomorrowSeconds(). When the count passes the threshold, one debug-log
 * row is written and its id is returned in a matched result. Enable flag, check mode, effect mode
 * and the app list are read per call from the cached config under "ip-day-times".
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

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 此 IP 一天兑换超过指定次数
 *
 */
@Component
public class AnticheatIpDayTimesStrategy implements AnticheatStrategy {

    /**
     * An IP is flagged once today's count goes above 5. The sixth exchange from the same IP string
     * in a day is the first one flagged.
     */
    private final static int IP_VALVE = 5;

    /**
     * The "redisTemplate" bean is injected as the atomic client, which gives the
     * increment-with-expiry used below.
     */
    @Resource(name = "redisTemplate")
    private RedisAtomicClient redisAtomicClient;
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Override
    public boolean isEnable() {
        // Every config getter reads the cache again, so config edits apply on the next check.
        return anticheatStrategyConfigService.getCacheConfig("ip-day-times").getEnable();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("ip-day-times").getCheckMode();
    }

    @Override
    public boolean isBlackMode() {
        // Fixed to true whatever the config says.
        return true;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("ip-day-times");
        // Only the presence of the app id as a key matters. The mapped entity is ignored.
        return map.containsKey(appId);
    }
    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("ip-day-times").getEffectMode();
    }

    private String getIpKey(String ip) {
        // The raw IP string goes into the key unchanged, so differently written forms of one
        // address get separate counters.
        return String.format("%s-ip-new-%s", CacheConstants.AC_ANTICHEAT_EXCHANGE, ip);
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior) {
        String ip = request.getIp();
        // The key is built before the blank check but is only used after it.
        String ipKey = getIpKey(ip);
        // A null or blank IP returns unmatched and is never counted.
        if (StringUtils.isBlank(ip)) {
            return new AnticheatStrategyResult(false);
        }
        //检查此 IP 今天的兑换次数,返回的是兑换完成后的兑换次数
        long ipInt = redisAtomicClient.incrBy(ipKey, 1L, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
        // Example: the fifth check from an IP returns 5, which is not above 5, so it passes. The
        // sixth returns 6 and is flagged, and the seventh and later are flagged too.
        if (ipInt > IP_VALVE) {
            Long debugId = doMatchProcess(consumer, goods, request);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }

    /**
     * Writes one debug-log row per match. The id is read after the insert, so the returned value
     * depends on the insert filling it in.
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
        debug.setStrategyType("ip-day-times");
        // The message takes IP_VALVE, so the stated limit follows the constant if it changes.
        debug.setMessage(String.format("此 IP(%s), 一天兑换超过 %s 次", request.getIp(), IP_VALVE));
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }
}

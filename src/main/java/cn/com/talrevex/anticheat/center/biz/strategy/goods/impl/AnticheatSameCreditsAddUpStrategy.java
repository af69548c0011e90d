/*
 * Counts coupon exchanges for each item, app and credits combination in a static in-memory map
 * that every instance of the class shares. checkCouponExchange adds one to the counter for the
 * request's key. Once that count passes five, it writes a debug log row through the DAO and
 * returns a hit that carries the row's id. The mode and enable queries read the cached config
 * stored under "same-credits-add-up". Counters only grow until clearMap empties the map.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 相同 appId 相同 itemId 相同消耗积分 累计兑换超过5次
 */
@Component
public class AnticheatSameCreditsAddUpStrategy implements AnticheatStrategy {
    
    /**
     * Maps an item-app-credits key to the number of exchanges counted for it. The map is static,
     * so its counts belong to the class rather than to one bean.
     */
    private static final Map<String, Integer> couponExchangeMap = new ConcurrentHashMap<>();
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;
    
    /**
     * Drops every counter at once, so each key starts again from zero on its next exchange.
     */
    public static void clearMap() {
        couponExchangeMap.clear();
    }
    
    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-credits-add-up").getEffectMode();
    }
    
    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-credits-add-up").getCheckMode();
    }
    
    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("same-credits-add-up").getEnable();
    }
    
    /**
     * Fixed at true and not read from the config.
     */
    @Override
    public boolean isBlackMode() {
        return true;
    }
    
    /**
     * The appId is not used, so this returns the same global enable flag as isEnable.
     */
    @Override
    public boolean isAppEnable(Long appId) {
        return anticheatStrategyConfigService.getCacheConfig("same-credits-add-up").getEnable();
    }
    
    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request, BehaviorParams behavior) {
        Long itemId = item.getItemId();
        Long appId = consumer.getAppId();
        Long credits = consumer.getCredits();
        
        // Example key: itemId 7, appId 3, credits 100 gives "7-3-100". A null part appears as
        // "null" in the key, so such requests share one counter.
        // One atomic step, so exchanges counted at once each add one.
        Integer value = couponExchangeMap.merge(getItemAppCreditsKey(itemId, appId, credits), 1, Integer::sum);
        
        // The first five exchanges for a key pass. The sixth raises the count to 6 and is flagged,
        // and so is each one after it, each writing its own log row.
        if (value > 5) {
            Long debugId = doMatchProcess(consumer, item, request);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }
    
    
    /**
     * Copies consumer, item and request fields into a new debug log entity and inserts it. It
     * returns the entity's id, read after the insert, which becomes the debugId of the hit result.
     */
    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request) {
        
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("same-credits-add-up");
        debug.setMessage("相同 appId:" + consumer.getAppId() + " itemId=" + item.getItemId() + " credits=" + consumer.getCredits() + " 累计兑换超过5次");
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }
    
    private String getItemAppCreditsKey(Long itemId, Long appId, Long credits) {
        return itemId + "-" + appId + "-" + credits;
    }
    
}

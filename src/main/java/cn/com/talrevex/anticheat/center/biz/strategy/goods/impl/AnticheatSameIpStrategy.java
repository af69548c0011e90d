/*
 * Counts coupon exchanges for each item, app and client ip combination in a static in-memory map
 * that every instance of the class shares. checkCouponExchange adds one to the counter for the
 * request's key. Once that count passes five, it logs a debug row through the DAO and returns a
 * hit that carries the row's id. The mode and enable queries read the cached config stored under
 * "same-ip". Counts only rise until clearMap resets them all.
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
 * 相同 appId 相同 itemId 相同 ip 累计兑换超过5次
 */
@Component
public class AnticheatSameIpStrategy implements AnticheatStrategy {
    
    /**
     * Maps an item-app-ip key to its exchange count. The map is static, so its counts belong to
     * the class rather than to one bean.
     */
    private static final Map<String, Integer> couponExchangeMap = new ConcurrentHashMap<>();
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;
    
    /**
     * Empties every counter, so each key restarts from zero.
     */
    public static void clearMap() {
        couponExchangeMap.clear();
    }
    
    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-ip").getEffectMode();
    }
    
    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-ip").getCheckMode();
    }
    
    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("same-ip").getEnable();
    }
    
    @Override
    public boolean isBlackMode() {
        // Always true, set here rather than by the config.
        return true;
    }
    
    /**
     * Ignores appId and answers with the global enable flag, as isEnable does.
     */
    @Override
    public boolean isAppEnable(Long appId) {
        return anticheatStrategyConfigService.getCacheConfig("same-ip").getEnable();
    }
    
    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request, BehaviorParams behavior) {
        Long itemId = item.getItemId();
        Long appId = consumer.getAppId();
        String ip = request.getIp();
        
        // A null ip appears as "null" in the key, so all requests without an ip share one counter
        // per item and app.
        // One atomic step, so exchanges counted at once each add one.
        Integer value = couponExchangeMap.merge(getItemAppIpKey(itemId, appId, ip), 1, Integer::sum);
        
        // Five exchanges from one ip for one item and app pass. The sixth makes the count 6 and is
        // flagged, as is each later one.
        if (value > 5) {
            Long debugId = doMatchProcess(consumer, item, request);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }
    
    
    /**
     * Builds a debug log entity from the consumer, item and request, inserts it, and returns its
     * id, read after the insert, for the hit result.
     */
    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request) {
        
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("same-ip");
        debug.setMessage("相同 appId:" + consumer.getAppId() + " itemId=" + item.getItemId() + " ip=" + request.getIp() + " 累计兑换超过5次");
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }
    
    private String getItemAppIpKey(Long itemId, Long appId, String ip) {
        return itemId + "-" + appId + "-" + ip;
    }
    
}

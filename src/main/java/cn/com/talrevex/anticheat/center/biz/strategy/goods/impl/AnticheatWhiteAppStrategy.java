/*
 * Whitelist strategy that decides purely by app: checkCouponExchange returns a matched result when
 * the consumer's app id is a key in the cached "white-app" app config map, and an unmatched one
 * otherwise. Goods, request and behavior data are ignored. The enable flag, check mode and effect
 * mode are read from the same "white-app" configuration on each call.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 应用白名单策略
 *
 */
@Component
public class AnticheatWhiteAppStrategy implements AnticheatStrategy{

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;


    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("white-app").getEffectMode();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("white-app").getCheckMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("white-app").getEnable();
    }

    @Override
    public boolean isBlackMode() {
        // Returns false so this strategy counts as a whitelist, unlike the device strategy, which
        // returns true.
        return false;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("white-app");
        return map.containsKey(appId);
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior){
        // Reuses isAppEnable, so the same map lookup decides both whether the strategy covers an
        // app and whether it matches.
        if (isAppEnable(consumer.getAppId())){
            return new AnticheatStrategyResult(true);
        }else{
            return new AnticheatStrategyResult(false);
        }
    }
}

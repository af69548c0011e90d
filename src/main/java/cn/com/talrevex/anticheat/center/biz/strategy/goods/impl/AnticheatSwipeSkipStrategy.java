/*
 * Implements the "swipe-skip" strategy, which matches an exchange when its behavior reports the
 * swipe code SwipeSkip (3), and records each match in the debug log. The enable flag, check mode
 * and effect mode come from the cached "swipe-skip" config. The strategy applies only to apps
 * listed in that type's cached app config. It reports itself as black mode, and a match returns
 * the hit flag together with the id of the inserted debug log row.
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

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 手势为空的策略（非iphone, ipad,android）不需要验证手势
 */
@Component
public class AnticheatSwipeSkipStrategy implements AnticheatStrategy {
    /**
     * These are swipe status codes, and of them only SwipeSkip is compared against the request in
     * this class.
     */
    public final static int SwipeNotExist = 0;
    public final static int SwipeExist = 1;
    public final static int SwipeError = 2;
    public final static int SwipeSkip = 3;
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Override
    public boolean isEnable() {
        // The config is looked up on every call, so a change to the stored flag is seen once the
        // one-minute cache entry expires.
        return anticheatStrategyConfigService.getCacheConfig("swipe-skip").getEnable();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("swipe-skip").getCheckMode();
    }

    @Override
    public boolean isBlackMode() {
        return true;
    }

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("swipe-skip").getEffectMode();
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("swipe-skip");
        // Membership alone decides the result: an app id with any "swipe-skip" row is enabled, and
        // an unlisted id is not.
        if(!map.containsKey(appId)){
            return false;
        }
        return true;
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request,BehaviorParams behavior) {
        final Integer swipe = behavior.getSwipe();
        // A null swipe and every other code, for example 1 (SwipeExist), give a non-match and
        // write no log; only 3 takes the match path.
        if (swipe != null && swipe.equals(SwipeSkip)) {
            final Long debugId = doMatchProcess(consumer, item, request);
            return new AnticheatStrategyResult(true, debugId);
        } else {
            return new AnticheatStrategyResult(false);
        }
    }

    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("swipe-skip");
        debug.setMessage("手势为空(非iphone, ipad, android)，不需要验证手势");
        anticheatDebugLogDao.insert(debug);
        // This returns the id the entity holds after insert, which ties the strategy result to the
        // logged row.
        return debug.getId();
    }

}

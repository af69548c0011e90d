/*
 * Implements the "white-item" strategy, which matches an exchange whenever the requested item id
 * has a record in the white item table, and logs each match to the debug log. The enable flag,
 * check mode and effect mode come from the cached "white-item" config. No app filter applies,
 * because isAppEnable returns true for every app. The white-list lookup goes to the DAO on each
 * check instead of through a cache, and isBlackMode returns false, unlike the swipe-skip strategy.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatWhiteItemDAO;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatWhiteItemEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 商品白名单策略，商品在白名单中即命中
 */
@Component
public class AnticheatWhiteItemStrategy implements AnticheatStrategy {

    @Autowired
    private AnticheatWhiteItemDAO anticheatWhiteItemDAO;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;

    @Override
    public boolean isAppEnable(final Long appId){
        // Every app id passes here, including null.
        return true;
    }

    @Override
    public int getCheckMode() {
        // The mode is read on every call from the one-minute cache, so a changed mode takes effect
        // after the entry expires.
        return anticheatStrategyConfigService.getCacheConfig("white-item").getCheckMode();
    }

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("white-item").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("white-item").getEnable();
    }

    public AnticheatWhiteItemEntity checkInWhiteList(Long itemId) {
        // A null item id skips the query and returns null, which is the same result as an item
        // with no white-list record.
        if(itemId!=null){
            final AnticheatWhiteItemEntity record = anticheatWhiteItemDAO.findWhiteItemById(itemId);
            if (record != null) {
                return record;
            }
        }
        return null;
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request,BehaviorParams behavior) {
        final AnticheatWhiteItemEntity record = checkInWhiteList(item.getItemId());
        // For example, item 42 with a record returns a hit that carries the new log row id, while
        // item 42 without a record returns a plain miss and writes nothing.
        if(record!=null){
            final Long debugId = doMatchProcess(consumer, item, request,record);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }

    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request,AnticheatWhiteItemEntity record) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("white-item");
        // The message includes the item id, so the log row shows which white-listed item matched.
        debug.setMessage("此item在item白名单中："+item.getItemId());
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }

    @Override
    public boolean isBlackMode() {
        // This returns false, whereas AnticheatSwipeSkipStrategy returns true.
        return false;
    }

}

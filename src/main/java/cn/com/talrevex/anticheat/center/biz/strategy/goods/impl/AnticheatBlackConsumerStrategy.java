/*
 * Flags an exchange when the requesting consumer id is on the consumer blacklist and its entry has
 * not expired, and records each hit in the debug log. Its mode and enable flags are read on every
 * call from the cached "black-consumer" config. It applies only to apps that have a per-app row
 * under that type. checkCouponExchange looks up the blacklist entry, drops missing or expired
 * ones, then calls doMatchProcess to insert the log row whose id goes into the result.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatBlackConsumerDAO;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatBlackConsumerEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AnticheatBlackConsumerStrategy implements AnticheatStrategy {

    @Autowired
    private AnticheatBlackConsumerDAO anticheatBlackConsumerDAO;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("black-consumer").getEffectMode();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("black-consumer").getCheckMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("black-consumer").getEnable();
    }

    @Override
    public boolean isBlackMode() {
        // Always reports blacklist mode, whatever the stored config says.
        return true;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("black-consumer");
        // Only app ids present in the cached per-app map for "black-consumer" take part. A row
        // added after the map was loaded is not seen until that cache entry expires.
        if (!map.containsKey(appId)) {
            return false;
        }
        return true;
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request, BehaviorParams behavior) {
        Long consumerId = consumer.getConsumerId();
        AnticheatBlackConsumerEntity abc = anticheatBlackConsumerDAO.findByConsumerId(consumerId);
        if (abc == null) {
            return new AnticheatStrategyResult(false);
        }
        // A null expiration date means the entry never expires and always matches.
        if (abc.getExpirationDate() != null) {
            // The entry counts as expired once the current time is not before its expiration date,
            // so at exactly that instant it no longer blocks.
            if (!new Date().before(abc.getExpirationDate())) {
                return new AnticheatStrategyResult(false);
            }
        }
        // Reaching here means an active blacklist entry exists, so the result is always a match
        // carrying the log row id.
        Long debugId = doMatchProcess(consumer, item, request);
        return new AnticheatStrategyResult(true, debugId);
    }

    private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(item.getItemId());
        debug.setAppItemId(item.getAppItemId());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("black-consumer");
        debug.setMessage("此用户 ID (" + consumer.getConsumerId() + "),在用户黑名单中");
        anticheatDebugLogDao.insert(debug);
        // The id read back after the insert is what the result carries, linking this block to its
        // log row.
        return debug.getId();
    }

}

/*
 * Lottery anticheat strategy that flags a draw when the drawing consumer is blacklisted and the
 * blacklist entry has not expired. The enable flag and effect mode come from the cached
 * "black-consumer" strategy config, and per-app enabling comes from the cached app config map
 * under the same name. On a match it writes a debug log row describing the draw and returns that
 * row's id in the result. Non-matches write nothing.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatBlackConsumerDAO;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatBlackConsumerEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import java.util.Date;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 黑名单用户
 */
@Component
public class AnticheatLotteryBlackConsumerStrategy implements AnticheatLotteryStrategy {

    @Autowired
    private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;
    @Autowired
    private AnticheatBlackConsumerDAO anticheatBlackConsumerDAO;

    @Override
    public int getEffectMode() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("black-consumer").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("black-consumer").getEnable();
    }

    /**
     * An app counts as enabled just by having its id as a key in the map; the entity stored under
     * that key is not read.
     */
    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("black-consumer");
        if (!map.containsKey(appId)) {
            return false;
        }
        return true;
    }

    @Override
    public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        Long consumerId = consumer.getConsumerId();
        // The blacklist is looked up through the DAO on every check.
        AnticheatBlackConsumerEntity abc = anticheatBlackConsumerDAO.findByConsumerId(consumerId);
        if (abc == null) {
            return new AnticheatLotteryStrategyResult(false);
        }
        // A null expiration date means the entry never expires. Otherwise the entry only counts
        // while now is strictly before that date. For example, with expiration at 10:00:00.000, a
        // draw at exactly that instant is treated as expired and is not flagged.
        if (abc.getExpirationDate() != null && !new Date().before(abc.getExpirationDate())) {
            return new AnticheatLotteryStrategyResult(false);
        }
        Long debugId = doMatchProcess(consumer, order, request);
        return new AnticheatLotteryStrategyResult(true, debugId);
    }

    /**
     * Copies consumer, request and order fields into a debug entity tagged "black-consumer",
     * inserts it, and returns the id the entity holds after the insert.
     */
    private Long doMatchProcess(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
        debug.setStrategyType("black-consumer");
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setLotteryOrderId(order.getLotteryOrderId());
        debug.setRelationId(order.getTalrevexActivityId());
        // order.getType() must be non-null here, or building the record throws.
        debug.setRelationType(order.getType().value());
        debug.setOperatingActivityId(order.getOperatingActivityId());
        debug.setAppId(order.getAppId());
        debug.setMessage("黑名单用户，consumerId = " + consumer.getConsumerId());
        anticheatLotteryDebugLogDao.insert(debug);
        return debug.getId();
    }

}

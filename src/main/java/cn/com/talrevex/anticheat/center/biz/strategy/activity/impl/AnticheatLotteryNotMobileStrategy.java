/*
 * Flags a lottery draw whose user agent contains none of the mobile markers. It writes a debug log
 * row for the match and returns the row's id with it. Its enable flag, effect mode and app list
 * come from the cached config under the key not-mobile. The interface's needValid reads these
 * before checkLottery runs.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 非Android，iPhone，iPad不中奖; 没有 user agent 的抽奖也算非移动设备
 */
@Component
public class AnticheatLotteryNotMobileStrategy implements AnticheatLotteryStrategy {

    /**
     * Each marker is matched as a substring with case ignored, so "android" or "IPHONE" anywhere
     * in the UA lets the draw pass.
     */
    private static final String[] MOBILE_UA = {"Android", "iPhone", "iPad"};

    @Autowired
    private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;

    @Override
    public int getEffectMode() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("not-mobile").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("not-mobile").getEnable();
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("not-mobile");
        // Only whether the app id is a key counts toward enabling.
        return map.containsKey(appId);
    }

    @Override
    public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        String ua = request.getUserAgent();
        for (String mobile : MOBILE_UA) {
            // containsIgnoreCase returns false for a null UA, so a missing UA falls through every
            // marker and matches. For example, "Mozilla/5.0 (Windows NT 10.0)" contains none of
            // the three markers and is flagged.
            if (StringUtils.containsIgnoreCase(ua, mobile)) {
                return new AnticheatLotteryStrategyResult(false);
            }
        }
        // The debug row is inserted only on a match, and its id becomes the result's debugId.
        Long debugId = doMatchProcess(consumer, order, request);
        return new AnticheatLotteryStrategyResult(true, debugId);
    }

    private Long doMatchProcess(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
        debug.setStrategyType("not-mobile");
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setLotteryOrderId(order.getLotteryOrderId());
        debug.setRelationId(order.getTalrevexActivityId());
        // order.getType() must be non-null here, or value() throws before the insert runs.
        debug.setRelationType(order.getType().value());
        debug.setOperatingActivityId(order.getOperatingActivityId());
        // The app id comes from the order, not from the consumer.
        debug.setAppId(order.getAppId());
        debug.setMessage("非Android，iPhone，iPad设备抽奖, UA=" + request.getUserAgent());
        anticheatLotteryDebugLogDao.insert(debug);
        // The returned id is whatever the entity holds after the DAO insert.
        return debug.getId();
    }
}

/*
 * Matches a lottery request when its IP, or the IP cut at its last dot, is found by the DAO's
 * enabled-whitelist lookup. On a match it writes one debug-log row and returns a matched result
 * carrying that row's id. A blank IP or no hit returns an unmatched result and writes nothing.
 * Enable flag, effect mode and the app list come from the strategy config service's cache under
 * the key "white-ip" on every call.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatIpLimitDAO;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatIpLimitEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: IP白名单策略，IP或其C段在白名单中即命中(通过)
 */
@Component
public class AnticheatLotteryWhiteIpStrategy implements AnticheatLotteryStrategy {

    @Autowired
    private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;
    @Autowired
    private AnticheatIpLimitDAO anticheatIpLimitDAO;

    @Override
    public int getEffectMode() {
        // Reads the cached config on each call, so config changes take effect without restarting
        // this bean.
        return anticheatLotteryStrategyConfigService.getCacheConfig("white-ip").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("white-ip").getEnable();
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("white-ip");
        // An app counts as enabled only when its id is a key in the cached map. The mapped config
        // entity is never read.
        return map.containsKey(appId);
    }

    @Override
    public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        // A null or blank IP gives a null record here, so the result is unmatched.
        AnticheatIpLimitEntity record = checkInWhiteList(request.getIp());
        if (record == null) {
            return new AnticheatLotteryStrategyResult(false);
        }
        // The debug row is written only on a match, so unmatched checks leave no log.
        Long debugId = doMatchProcess(consumer, order, request, record);
        return new AnticheatLotteryStrategyResult(true, debugId);
    }

    private AnticheatIpLimitEntity checkInWhiteList(String ip) {
        if (StringUtils.isBlank(ip)) {
            return null;
        }
        //先查找全IP
        AnticheatIpLimitEntity record = anticheatIpLimitDAO.findEnableWhiteIp(ip);
        if (record != null) {
            return record;
        }
        //再查找C段IP
        int lastDot = ip.lastIndexOf(".");
        // A string with no dot, or whose only dot is at index 0, skips the shortened lookup and
        // returns null.
        if (lastDot > 0) {
            return anticheatIpLimitDAO.findEnableWhiteIp(ip.substring(0, lastDot));
        }
        return null;
    }

    private Long doMatchProcess(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request, AnticheatIpLimitEntity record) {
        AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
        debug.setStrategyType("white-ip");
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setLotteryOrderId(order.getLotteryOrderId());
        debug.setRelationId(order.getTalrevexActivityId());
        debug.setRelationType(order.getType().value());
        debug.setOperatingActivityId(order.getOperatingActivityId());
        debug.setAppId(order.getAppId());
        // Uses the stored record's IP, which can be the shortened form, so the message shows which
        // entry hit.
        debug.setMessage("此IP在IP白名单中(" + record.getIp() + "," + record.getRemark() + ")");
        anticheatLotteryDebugLogDao.insert(debug);
        // The id is read after the insert, so the returned value depends on the insert filling it
        // in.
        return debug.getId();
    }
}

/*
 * Lottery anticheat strategy that flags a consumer whose draw comes less than one second after
 * that consumer's previous draw. The last draw time for each consumer is kept in a static
 * in-memory map shared by all callers in the JVM. clearMap empties it, and the daily clear job
 * calls clearMap. Config lookups use the name "less-one-sec". Each match is saved as a debug log
 * row, and the row's id goes into the result.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 连续两次抽奖间隔小于一秒策略
 */
@Component
public class AnticheatLotteryLessOneSecStrategy implements AnticheatLotteryStrategy {

    /**
     * Maps consumerId to the epoch milliseconds of that consumer's latest checked draw, and grows
     * by one entry for each distinct consumer until cleared.
     */
    private static final Map<Long, Long> lessOneSecMap = new ConcurrentHashMap<>();


    @Autowired
    private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;

    /**
     * After a clear, each consumer's next draw has no previous time and so cannot match.
     */
    public static void clearMap(){
        lessOneSecMap.clear();
    }


    @Override
    public int getEffectMode() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("less-one-sec").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("less-one-sec").getEnable();
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("less-one-sec");
        if (!map.containsKey(appId)) {
            return false;
        }
        return true;
    }

    @Override
    public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        Long consumerId = consumer.getConsumerId();
        Long preTimestamp = lessOneSecMap.get(consumerId);
        Date now = new Date();
        // The time is stored before the comparison, so every check, flagged or not, becomes the
        // reference for the next one. For draws at 0, 800 and 1900 ms, the second is flagged (800
        // ms gap) but the third is not (1100 ms gap).
        lessOneSecMap.put(consumerId, now.getTime());
        // A gap of exactly 1000 ms is not flagged, and a consumer's first draw is never flagged.
        if(preTimestamp == null || now.getTime() - preTimestamp >= 1000) {
            return new AnticheatLotteryStrategyResult(false);
        }
        Long debugId = doMatchProcess(consumer, order, request);
        return new AnticheatLotteryStrategyResult(true, debugId);
    }

    /**
     * Builds the same debug record as the blacklist strategy but tagged "less-one-sec", inserts
     * it, and returns the entity's id after the insert.
     */
    private Long doMatchProcess(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request){
        AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
        debug.setStrategyType("less-one-sec");
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setLotteryOrderId(order.getLotteryOrderId());
        debug.setRelationId(order.getTalrevexActivityId());
        debug.setRelationType(order.getType().value());
        debug.setOperatingActivityId(order.getOperatingActivityId());
        debug.setAppId(order.getAppId());
        debug.setMessage("连续两次抽奖时间间隔小于一秒,consumer=" + consumer.getConsumerId());
        anticheatLotteryDebugLogDao.insert(debug);
        return debug.getId();
    }
}

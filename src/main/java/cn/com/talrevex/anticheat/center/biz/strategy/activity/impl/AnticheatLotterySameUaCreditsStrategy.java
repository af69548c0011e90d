/*
 * Keeps, for each app and operating activity, a queue of recent first-time draws. A draw is
 * flagged when its UA and credits equal those of at least MATCH_VALUE entries in the queue, the
 * draw itself included. checkLottery calls the synchronized check, which records and counts under
 * the instance lock, then logs a debug row on a match. The queue map is held in memory in the
 * bean, so all request threads using this bean share it. It is emptied when it grows past MAP_SIZE
 * keys.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 相同APP，相同抽奖活动，最近20个用户第一次抽奖中，累计4个用户ua 积分相同
 */
@Component
public class AnticheatLotterySameUaCreditsStrategy implements AnticheatLotteryStrategy {

    /**
     * The window keeps the first draws of the last 20 users per app and operating activity. A
     * match needs 4 equal entries in it, the current one included.
     */
    private static final int RANGE_VALUE = 20;
    private static final int MATCH_VALUE = 4;

    /**
     * Counts keys. Going over it wipes the whole map.
     */
    private static final int MAP_SIZE = 10000;

    @Autowired
    private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;

    /**
     * 首次抽奖队列 <-- appId-operatingActivityId
     */
    private final Map<String, Queue<Model>> data = new HashMap<>();

    @Override
    public int getEffectMode() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("same-ua-credits-20-4").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("same-ua-credits-20-4").getEnable();
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("same-ua-credits-20-4");
        return map.containsKey(appId);
    }

    @Override
    public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        // The key uses the consumer's app id, while the debug row later takes the app id from the
        // order.
        int count = check(consumer.getAppId(), order.getOperatingActivityId(), consumer.getConsumerId(),
                request.getUserAgent(), consumer.getCredits());
        // count is 0 for a consumer already in the window, so repeats never match. Example: three
        // earlier entries with UA X and credits 100, plus this draw with the same values, give 4
        // >= 4, a match.
        if (count >= MATCH_VALUE) {
            Long debugId = doMatchProcess(consumer, order, request, count);
            return new AnticheatLotteryStrategyResult(true, debugId);
        }
        return new AnticheatLotteryStrategyResult(false);
    }

    private class Model {
        private Long consumerId;
        private String ua;
        private Long credits;

        /**
         * A null UA never matches.
         */
        public boolean equalsTo(Model obj) {
            // Credits compare with null equal to null, and the UA must be equal exactly, with case
            // kept.
            return obj.ua != null && obj.ua.equals(ua) && Objects.equals(obj.credits, credits);
        }
    }

    /**
     * Records the draw if it is the consumer's first one in the window and returns how many
     * entries of the window have its UA and credits, itself included. A consumer already in the
     * window is not on a first draw and gets 0.
     */
    private synchronized int check(Long appId, Long operatingActivityId, Long consumerId, String ua, Long credits) {
        String datakey = String.format("%s-%s", appId, operatingActivityId);
        // Clearing drops every queue, so the window restarts for all activities at once.
        if (data.size() > MAP_SIZE) {
            data.clear();
        }
        // The first draw seen for an app-activity pair creates its empty queue.
        Queue<Model> queue = data.computeIfAbsent(datakey, key -> new LinkedList<>());
        // This scan is what limits counting to first draws. A consumer still in the window returns
        // 0 without being added again. Once that consumer's entry is polled out, a later draw
        // counts as a first draw again.
        for (Model m : queue) {
            if (Objects.equals(m.consumerId, consumerId)) {
                return 0;
            }
        }
        Model model = new Model();
        model.consumerId = consumerId;
        model.ua = ua;
        model.credits = credits;
        queue.offer(model);
        // Entries are removed from the head, oldest first. After 21 first draws the earliest is
        // dropped and 20 remain.
        while (queue.size() > RANGE_VALUE) {
            queue.poll();
        }
        int count = 0;
        // The new model is already in the queue, so count is at least 1 unless its UA is null,
        // which makes it 0.
        for (Model m : queue) {
            if (m.equalsTo(model)) {
                count++;
            }
        }
        return count;
    }

    private Long doMatchProcess(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request, int count) {
        AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
        debug.setStrategyType("same-ua-credits-20-4");
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setLotteryOrderId(order.getLotteryOrderId());
        debug.setRelationId(order.getTalrevexActivityId());
        debug.setRelationType(order.getType().value());
        debug.setOperatingActivityId(order.getOperatingActivityId());
        debug.setAppId(order.getAppId());
        // The window size in the message comes from RANGE_VALUE, and the position comes from the
        // count that check returned.
        debug.setMessage(String.format("首次抽奖, app=%s, app活动id=%s, 积分=%s, UA=%s, 最近%s个用户第一次抽奖中第 %s 个ua 积分相同",
                consumer.getAppId(), order.getOperatingActivityId(), consumer.getCredits(), request.getUserAgent(),
                RANGE_VALUE, count));
        anticheatLotteryDebugLogDao.insert(debug);
        return debug.getId();
    }
}

/*
 * Flags a coupon exchange when, among the last 20 attempts on the same app, goods type and goods
 * id, more than five are first-time exchanges with the same credits and the same non-null user
 * agent. Each app-gtype-gid key has its own bounded queue held in this bean's memory, so every JVM
 * instance keeps separate windows. First-time status is looked up in the consumer footprint DAO
 * before the window check runs. A match writes a debug log row whose id goes into the result.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.ConsumerFootprintDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.ConsumerFootprintEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.FootprintEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 首次兑换 + 同ua + 同积分
 *
 */
@Component
public class AnticheatFirstSameUaCreditsStrategy implements AnticheatStrategy {

    /**
     * This is the window size: after each offer the queue is trimmed back to at most this many
     * entries, oldest first.
     */
    private final static int RANGE_VALUE = 20;
    /**
     * The count includes the current attempt, so six matching entries among the last 20 are
     * needed.
     */
    private final static int MATCH_VALUE = 5;

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;
    @Autowired
    private ConsumerFootprintDao consumerFootprintDao;

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("first-same-ua-credits");
        return map.containsKey(appId);
    }

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("first-same-ua-credits").getEffectMode();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("first-same-ua-credits").getCheckMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("first-same-ua-credits").getEnable();
    }
    @Override
    public boolean isBlackMode() {
        return true;
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior) {
        Long appId = consumer.getAppId();
        Integer gtype = goods.getGtype();
        Long gid = goods.getGid();
        String ua = request.getUserAgent();
        Long credits = consumer.getCredits();
        // This DAO lookup runs on every call, before the window is touched.
        boolean isFirst = isFirstExchange(consumer.getConsumerId());
        if (check(appId, gtype, gid, ua, credits, isFirst)) {
            Long debugId = doMatchProcess(consumer, goods, request);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }

    /**
     * 兑换ua队列 <-- appId-gtype-gid {@link Model}
     */
    private Map<String, Queue<Model>> data = new ConcurrentHashMap<>();

    /**
     * Snapshot of one attempt as stored in a window; check fills all fields before queuing it.
     */
    private class Model {
        private Long appId;
        private Integer gtype;
        private Long gid;
        private Long credits;
        private String ua;
        private boolean isFirst;

        /**
         * Two attempts match only if app id, goods type, goods id and credits are equal, the
         * argument's UA is non-null and equal, and both are first exchanges. The current attempt
         * is compared with itself too. So a non-first attempt, or one without a UA, counts zero
         * and can never trigger, while a qualifying one always counts itself once.
         */
        public boolean equalsTo(Model obj) {
            boolean ret = false;
            if (obj.appId.equals(appId) && obj.gtype.equals(gtype) && obj.gid.equals(gid) && obj.credits.equals(credits)) {
                ret = true;
            }
            return ret && obj.ua != null && obj.ua.equals(ua) && obj.isFirst && isFirst;
        }
    }

    /**
     * Appends the attempt to its key's window, trims the window, then counts the entries that
     * match the attempt. Example: five earlier matching entries plus this one give a count of 6,
     * and 6 > 5 returns true. With only four earlier ones the count is 5 and the result is false.
     */
    public boolean check(Long appId, Integer gtype, Long gid, String ua, Long credits, boolean isFirst) {
        Model model = new Model();
        model.appId = appId;
        model.gtype = gtype;
        model.gid = gid;
        model.ua = ua;
        model.credits = credits;
        model.isFirst = isFirst;
        String datakey = getDataKey(model.appId, model.gtype, model.gid);
        // computeIfAbsent on the concurrent map makes all callers for one key share the same queue
        // object, which is also the lock below.
        Queue<Model> queue = data.computeIfAbsent(datakey, key -> new LinkedBlockingQueue<>());
        // Offer, trim and count under the window's lock, so checks of one key don't interleave.
        int count = 0;
        synchronized (queue) {
            queue.offer(model);
            // With one offer per call, the loop removes only the single oldest entry once the
            // window is full.
            while (queue.size() > RANGE_VALUE) {
                queue.poll();
            }
            for (Model aQueue : queue) {
                if (aQueue.equalsTo(model)) {
                    count++;
                }
            }
        }
        if (count > MATCH_VALUE) {
            return true;
        }
        return false;
    }

    private String getDataKey(Long appId, Integer gtype, Long gid) {
        return String.format("%s-%s-%s", appId, gtype, gid);
    }

    /**
     * 判断是否是首次优惠券
     */
    private boolean isFirstExchange(Long consumerId) {
        // A missing footprint record, or one with no "coupon" entries, means a first exchange; any
        // coupon entry means it is not first.
        ConsumerFootprintEntity footprint = consumerFootprintDao.findCouponByConsumerId(consumerId);
        if (footprint == null) {
            return true;
        }
        List<FootprintEntity> fpList = footprint.getColumnDataByType("coupon");
        if (fpList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Writes a debug log row carrying app, goods, consumer and IP, with a message that embeds the
     * credits and UA. It returns the id read back from the entity after insert.
     */
    private Long doMatchProcess(ConsumerParams consumer, GoodsParams goods, RequestParams request) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(null);
        debug.setAppItemId(null);
        debug.setGtype(goods.getGtype());
        debug.setGid(goods.getGid());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("first-same-ua-credits");
        String msg = String.format("首次兑换, app=%s, gtype=%s, gid=%s, 积分=%s, UA=%s, 最近20笔兑换中，超过4笔首次兑换",
                consumer.getAppId(), goods.getGtype(), goods.getGid(), consumer.getCredits(), request.getUserAgent());
        debug.setMessage(msg);
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }
}

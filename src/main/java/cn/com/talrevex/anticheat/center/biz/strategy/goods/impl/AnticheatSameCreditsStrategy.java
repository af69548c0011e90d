/*
 * Flags exchanges of one goods item with a credits balance that has recently repeated. If the
 * consumer's last login is known and more than two minutes old, the attempt is skipped before any
 * bookkeeping. Otherwise it joins an in-memory window of the last 20 attempts for its app, goods
 * type and goods id. When more than four of those share credits and UA (and the consumer, where
 * the stored entry has one), the app-gtype-gid-credits key is cached for two hours. Any attempt
 * whose combination is in that cache is then flagged and logged, whichever consumer makes it.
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
import cn.com.talrevex.anticheat.center.common.tool.RedisProtectTool;
import cn.com.talrevex.wolf.cache.AdvancedCacheClient;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 相同积分
 *
 */
@Component
public class AnticheatSameCreditsStrategy implements AnticheatStrategy {

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Resource(name = "redisTemplate")
    private AdvancedCacheClient advancedCacheClient;

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("same-credits").getEnable();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-credits").getCheckMode();
    }

    @Override
    public boolean isBlackMode() {
        return true;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("same-credits");
        return map.containsKey(appId);
    }
    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-credits").getEffectMode();
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request,
                                                       BehaviorParams behavior) {
        if (consumer.getLastLogin() != null) {
            // The limit is 120,000 ms. A login three minutes old returns no match here, while one
            // a minute old goes on; a null last login always goes on.
            if (new Date().getTime() - consumer.getLastLogin().getTime() > 1000 * 60 * 2) {
                return new AnticheatStrategyResult(false);
            }
        }
        // Returns the blacklist key only when this attempt pushes the match count over the
        // threshold; otherwise it returns null.
        String key = check(consumer, goods, request);
        // Marks the combination for 7,200 seconds; a later crossing writes the key again.
        if (key != null) {
            //匹到了，加入黑名单
            putBlackList(key, 60 * 60 * 2);
        }
        // This check runs whether or not this call wrote the mark. So the attempt that crosses the
        // threshold is flagged, and so is every later one with the same app, goods and credits
        // while the mark exists.
        if (isInBlackList(consumer.getAppId(), goods.getGtype(), goods.getGid(), consumer.getCredits())) {
            Long debugId = doMatchProcess(consumer, goods, request);
            return new AnticheatStrategyResult(true, debugId);
        }
        return new AnticheatStrategyResult(false);
    }

    private final static int RANGE_VALUE = 20;
    /**
     * The count must exceed 4, so five matches are needed, including the current attempt.
     */
    private final static int MATCH_VALUE = 4;

    public String check(ConsumerParams consumer, GoodsParams goods, RequestParams request) {
        Model model = new Model();
        model.appId = consumer.getAppId();
        model.credits = consumer.getCredits();
        model.consumerId = consumer.getConsumerId();
        model.ua = request.getUserAgent();
        model.gtype = goods.getGtype();
        model.gid = goods.getGid();
        String datakey = getDataKey(model.appId, model.gtype, model.gid);
        Queue<Model> queue = data.computeIfAbsent(datakey, key -> new LinkedBlockingQueue<>());
        // Offer, trim and count under the window's lock, so checks of one key don't interleave.
        int count = 0;
        synchronized (queue) {
            queue.offer(model);
            while (queue.size() > RANGE_VALUE) {
                queue.poll();
            }
            Iterator<Model> it = queue.iterator();
            while (it.hasNext()) {
                if (it.next().equalsTo(model)) {
                    count++;
                }
            }
        }
        // Example: four earlier matching entries plus this one give 5 > 4, so the key
        // app-gtype-gid-credits is returned.
        if (count > MATCH_VALUE) {
            return getKey(model.appId, model.gtype, model.gid, model.credits);
        }
        return null;
    }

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
        debug.setStrategyType("same-credits");
        debug.setMessage("相同积分(" + consumer.getCredits() + ")");
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }

    /**
     * Windows keyed by app-gtype-gid, held in this bean's memory, so each JVM instance keeps its
     * own; no key is ever removed.
     */
    private Map<String, Queue<Model>> data = new ConcurrentHashMap<>();

    private class Model {
        private Long appId;
        private Integer gtype;
        private Long gid;
        private Long credits;
        private Long consumerId;
        private String ua;

        /**
         * The receiver is the stored entry and the argument is the current attempt. App, goods and
         * credits must be equal, and the current UA must be non-null and equal. A stored entry
         * with a consumer id only matches that same consumer, while one without a consumer id
         * accepts any. A current attempt without a UA therefore counts zero.
         */
        public boolean equalsTo(Model obj) {
            boolean ret = false;
            if (obj.appId.equals(appId) && obj.gtype.equals(gtype) && obj.gid.equals(gid) && obj.credits.equals(credits)) {
                ret = true;
            }
            if (consumerId != null) {
                ret = ret && consumerId.equals(obj.consumerId);
            }
            return ret && obj.ua != null && obj.ua.equals(ua);
        }
    }

    /**
     * 判断是否在黑名单中
     */
    private boolean isInBlackList(Long appId, Integer gtype, Long gid, Long credits) {
        // Any non-null value under the key counts as listed; the stored value itself is not read.
        String key = getKey(appId, gtype, gid, credits);
        Object o = RedisProtectTool.getFromCache(advancedCacheClient, key);
        if (o == null) {
            return false;
        }
        return true;
    }

    /**
     * 加入黑名单
     */
    private void putBlackList(String key, int seconds) {
        advancedCacheClient.set(key, 1, seconds, TimeUnit.SECONDS);
    }

    private String getDataKey(Long appId, Integer gtype, Long gid) {
        return String.format("%s-%s-%s", appId, gtype, gid);
    }

    /**
     * Unlike the window key, this key adds credits, so other balances on the same goods stay
     * unaffected.
     */
    private String getKey(Long appId, Integer gtype, Long gid, Long credits) {
        return String.format("%s-%s-%s-%s", appId, gtype, gid, credits);
    }

}

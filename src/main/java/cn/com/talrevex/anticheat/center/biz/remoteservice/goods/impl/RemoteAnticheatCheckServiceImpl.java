/*
 * Runs anti-cheat checks for exchange requests and keeps per-day order counters in Redis. A check
 * runs on a worker pool under a shared 100-permit semaphore and a 150 ms wait. If the pool is
 * full, the wait times out or a strategy throws, the caller gets a fixed default result instead of
 * an error. Inside a check, the white strategies run first, then the black strategies, then the
 * Tongdun strategies; the first phase that hits decides the result. A background task re-sorts the
 * black strategy list every five minutes and swaps it in through a volatile field.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods.impl;

import cn.com.talrevex.anticheat.center.api.constant.StaticListConstant;
import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.remoteservice.goods.RemoteAnticheatCheckService;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunClient;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunThreadLocal;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy.AnticheatStrategyResult;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatBlackConsumerStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatBlackIpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatConsumerDayTimesStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatFirstInTimesStartegy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatFirstNoSwipeStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatFirstSameUaCreditsStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatIpDayTimesStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSameCreditsAddUpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSameCreditsStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSameDeapStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSameIpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSwipeSkipStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatTongDunHighStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatTongDunMiddleStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatWhiteAppStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatWhiteIpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatWhiteItemStrategy;
import cn.com.talrevex.anticheat.center.common.tool.ThreadTool;
import cn.com.talrevex.wolf.dubbo.DubboResult;
import cn.com.talrevex.wolf.redis.RedisAtomicClient;
import cn.com.talrevex.wolf.utils.DateUtils;

import com.dianping.cat.Cat;
import com.dianping.cat.message.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController("remoteAnticheatCheckService")
public class RemoteAnticheatCheckServiceImpl implements InitializingBean,
        RemoteAnticheatCheckService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteAnticheatCheckServiceImpl.class);

    @Autowired
    private AnticheatBlackIpStrategy anticheatBlackIpStrategy;

    @Autowired
    private AnticheatWhiteIpStrategy anticheatWhiteIpStrategy;

    @Autowired
    private AnticheatSameCreditsStrategy anticheatSameCreditsStrategy;

    @Autowired
    private AnticheatIpDayTimesStrategy anticheatIpDayTimesStrategy;

    @Autowired
    private AnticheatConsumerDayTimesStrategy anticheatConsumerDayTimesStrategy;

    @Autowired
    private AnticheatSwipeSkipStrategy anticheatSwipeSkipStrategy;

    @Autowired
    private AnticheatSameDeapStrategy anticheatSameDeapStrategy;

    @Autowired
    private AnticheatFirstInTimesStartegy anticheatFirstInTimesStartegy;

    @Autowired
    private AnticheatFirstNoSwipeStrategy anticheatFirstNoSwipeStrategy;

    @Autowired
    private AnticheatSameCreditsAddUpStrategy anticheatSameCreditsAddUpStrategy;

    @Autowired
    private AnticheatSameIpStrategy anticheatSameIpStrategy;

    @Autowired
    private AnticheatBlackConsumerStrategy anticheatBlackConsumerStrategy;

    @Autowired
    private AnticheatFirstSameUaCreditsStrategy anticheatFirstSameUaCreditsStrategy;

    @Autowired
    private AnticheatWhiteItemStrategy anticheatWhiteItemStrategy;

    @Autowired
    private AnticheatTongDunMiddleStrategy anticheatTongDunMiddleStrategy;

    @Autowired
    private AnticheatTongDunHighStrategy anticheatTongDunHighStrategy;

    @Autowired
    private AnticheatWhiteAppStrategy anticheatWhiteAppStrategy;

    @Resource
    private ExecutorService executorService;

    @Resource
    private ScheduledExecutorService scheduledExecutorService;

    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Resource(name = "redisTemplate")
    private RedisAtomicClient redisAtomicClient;

    /**
     * Period of the black strategy re-sort, in minutes, passed to scheduleWithFixedDelay.
     */
    private static final int CIRCLE = 5;

    /**
     * How long, in milliseconds, the request thread waits for a submitted check before it falls
     * back to the default result.
     */
    private static final int TIMEOUT_TIME = 150;

    /**
     * This is static, so the 100 permits are shared by every instance; the 101st check running at
     * the same time is not run and gets the default result.
     */
    private static final Semaphore SEMAPHORE = new Semaphore(100);

    // 策略池,有需要进行顺序干预, 只用于同盾策略
    private List<AnticheatStrategy> tongDunStrategies = new ArrayList<>();

    /**
     * White strategies keep the order they are added in afterPropertiesSet; this list is never
     * re-sorted.
     */
    private List<AnticheatStrategy> whiteStrategies = new ArrayList<>();

    /**
     * This is volatile because the scheduler thread replaces the reference while request threads
     * iterate it; each replacement is a fresh sorted copy, so a loop already running keeps seeing
     * the old list.
     */
    private volatile List<AnticheatStrategy> blackStrategies = new ArrayList<>();

    /**
     * Fills the three strategy lists in a fixed order and only then starts the scheduler, so the
     * first sort, which has no initial delay, sees every black strategy.
     */
    @Override
    public void afterPropertiesSet() throws Exception {

        // 同盾策略
        tongDunStrategies.add(anticheatTongDunMiddleStrategy);
        tongDunStrategies.add(anticheatTongDunHighStrategy);

        // 黑名单 策略
        blackStrategies.add(anticheatBlackIpStrategy);
        blackStrategies.add(anticheatSameCreditsStrategy);
        blackStrategies.add(anticheatIpDayTimesStrategy);
        blackStrategies.add(anticheatConsumerDayTimesStrategy);
        blackStrategies.add(anticheatSwipeSkipStrategy);
        blackStrategies.add(anticheatSameDeapStrategy);
        blackStrategies.add(anticheatFirstInTimesStartegy);
        blackStrategies.add(anticheatFirstNoSwipeStrategy);
        blackStrategies.add(anticheatSameCreditsAddUpStrategy);
        blackStrategies.add(anticheatSameIpStrategy);
        blackStrategies.add(anticheatBlackConsumerStrategy);
        blackStrategies.add(anticheatFirstSameUaCreditsStrategy);

        // 白名单 策略
        whiteStrategies.add(anticheatWhiteAppStrategy);
        whiteStrategies.add(anticheatWhiteIpStrategy);
        whiteStrategies.add(anticheatWhiteItemStrategy);

        sortScheduler();
    }

    /**
     * Redis key of the per-IP order counter that onOrderCreate and onOrderFail adjust.
     */
    private String getIpKey(String ip) {
        return "103-ip-" + ip;
    }

    /**
     * Redis key of the per-consumer order counter, kept beside the IP counter.
     */
    private String getConsumerKey(Long cid) {
        return "103-cid-" + cid;
    }

    @Override
    public DubboResult<Void> onOrderCreate(OrderParams order) {
        try {
            String ipKey = getIpKey(order.getIp());
            // Adds one to the IP counter, with the expiry taken from
            // DateUtils.getToTomorrowSeconds() on each call; the consumer counter below gets the
            // same treatment. If either Redis call throws, a fail result is returned, and the IP
            // counter may already have been incremented.
            redisAtomicClient.incrBy(ipKey, 1L, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
            String cidKey = getConsumerKey(order.getConsumerId());
            redisAtomicClient.incrBy(cidKey, 1L, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
            return DubboResult.successResult(null);
        } catch (Exception e) {
            LOGGER.error("onOrderCreate, error", e);
            return DubboResult.failResult("onOrderCreate, error");
        }
    }

    @Override
    public DubboResult<Void> onOrderFail(OrderParams order) {
        try {
            String ipKey = getIpKey(order.getIp());
            // Subtracts the one that onOrderCreate added for this order, first from the IP counter
            // and then from the consumer counter.
            redisAtomicClient.incrBy(ipKey, -1L, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
            String cidKey = getConsumerKey(order.getConsumerId());
            redisAtomicClient.incrBy(cidKey, -1L, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
            return DubboResult.successResult(null);
        } catch (Exception e) {
            LOGGER.error("onOrderFail, error", e);
            return DubboResult.failResult("onOrderFail, 异常");
        }
    }

    @Override
    public DubboResult<ACResultDto> checkCouponExchange(ConsumerParams consumer, GoodsParams goods,
                                       RequestParams request, BehaviorParams behavior) {

        // For coupons the default result passes the request (true, mode 0), so overload, timeout
        // or a strategy error lets the exchange through.
        return check(consumer, goods, request, behavior,
                new ACResultDto(true, null, null, 0));
    }

    /**
     * 多线程做验证
     */
    private DubboResult<ACResultDto> check(final ConsumerParams consumer,
                                final GoodsParams goods, final RequestParams request, final BehaviorParams behavior,
                                ACResultDto defaultResult) {

        // 特殊处理 白名单跳过验证
        if (StaticListConstant.matchWhiteApp(consumer.getAppId())) {
            // Whitelisted apps return straight away, without taking a semaphore permit or using
            // the pool.
            return DubboResult.successResult(new ACResultDto(true, null, null, 0));
        }

        // The check runs on a pooled thread. The Tongdun thread-local is removed in finally
        // because pool threads are reused, and a response left there would be seen by the next
        // check on that thread.
        Callable<DubboResult<ACResultDto>> callable = new Callable<DubboResult<ACResultDto>>() {
            @Override
            public DubboResult<ACResultDto> call() throws Exception {
                try {
                    ACResultDto result = innerCheckCouponExchange(consumer, goods, request, behavior);
                    return DubboResult.successResult(result);
                } finally {
                    TongdunThreadLocal.remove();
                }
            }
        };

        // 限流, 超时则降级返回默认结果
        if (SEMAPHORE.tryAcquire()) {
            Future<DubboResult<ACResultDto>> future = null;
            try {
                future = executorService.submit(callable);
                // A strategy exception comes back from get as an exception and is handled by the
                // generic catch below; a null result also falls back to the default.
                DubboResult<ACResultDto> result = future.get(TIMEOUT_TIME, TimeUnit.MILLISECONDS);
                return result != null ? result : DubboResult.successResult(defaultResult);
            } catch (TimeoutException e) {
                LOGGER.info("兑换项防作弊降级,业务超时, errMsg={}", e.getMessage());
                LOGGER.debug("兑换项防作弊降级,业务超时", e);
                // The timed-out task is handed to ThreadTool.cancelTask. The future stays null if
                // submit itself threw, which the generic catch also passes on.
                ThreadTool.cancelTask(future);
                return DubboResult.successResult(defaultResult);
            } catch (Exception e) {
                LOGGER.warn("兑换项防作弊降级,异常信息", e);
                ThreadTool.cancelTask(future);
                return DubboResult.successResult(defaultResult);
            } finally {
                // The permit is released only on this path, which is the only one that took it.
                SEMAPHORE.release();
            }
        } else {
            LOGGER.info("兑换项防作弊降级通过,流量超了：consumerId={}, gtype={}, gid={}", consumer.getConsumerId(), goods.getGtype(), goods.getGid());
            return DubboResult.successResult(defaultResult);
        }
    }

    @Override
    public DubboResult<ACResultDto> checkGoodsWebExchange(ConsumerParams consumer, GoodsParams item,
                                     RequestParams request, BehaviorParams behavior) {

        return check(consumer, item, request, behavior,
                new ACResultDto(false, null, null, 1));
    }

    @Override
    public DubboResult<Void> fillbackDebugIds(List<Long> debugIds, Long orderId) {

        try {
            for (Long debugId : debugIds) {
                AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(debugId);
                debug.setOrderId(orderId);
                anticheatDebugLogDao.update(debug);
            }
            return DubboResult.successResult(null);
        } catch (Exception e) {
            LOGGER.error("回填 dubugIds 异常", e);
            return DubboResult.failResult("回填 debugIds 异常");
        }
    }

    /**
     * 业务验证入口
     */
    private ACResultDto innerCheckCouponExchange(ConsumerParams consumer,
                                              GoodsParams goods, RequestParams request, BehaviorParams behavior) {


        // Collects the debug id of each strategy that matched in every phase that ran, including
        // matches that did not decide the result, and returns them inside the ACResultDto.
        List<Long> debugIds = new ArrayList<>();

        // 白名单处理
        ACResultDto result = whiteStrategyMatch(consumer, goods, request, behavior, debugIds);
        // A non-null result means a white strategy decided a pass, so the black and Tongdun phases
        // are skipped.
        if (result != null) {
            return result;
        }

        // 黑名单处理
        result = blackStrategyMatch(consumer, goods, request, behavior, debugIds, blackStrategies);
        if (result != null) {
            return result;
        }

        // 同盾策略
        result = tongDunStrategyMatch(consumer, goods, request, behavior, debugIds);
        if (result != null) {
            return result;
        }

        // 默认不阻断请求
        return new ACResultDto(true, null, debugIds, 0);
    }

    /**
     * 白名单匹配
     */
    private ACResultDto whiteStrategyMatch(ConsumerParams consumer, GoodsParams goods,
                                                           RequestParams request, BehaviorParams behavior, List<Long> debugIds) {
        for (AnticheatStrategy strategy : whiteStrategies) {

            // Each strategy call is timed as its own Cat transaction, named after the strategy's
            // class.
            Transaction transaction = Cat.newTransaction("URL", strategy.getClass().getSimpleName());

            try {
                AnticheatStrategyResult result = strategy.checkCouponExchangeFast(consumer, goods, request, behavior);
                transaction.setStatus(Transaction.SUCCESS);
                if (result.isMatch()) {
                    // The debug id is recorded for every match, even one that needValid later
                    // discounts.
                    debugIds.add(result.getDebugId());
                }
                if (!judgeMatch(result, strategy, consumer)) {
                    continue;
                }
                // The first white strategy that matches and applies to this consumer ends the loop
                // with a pass and an empty message.
                return new ACResultDto(true, "", debugIds,0);
            } catch (Exception e) {
                transaction.setStatus(e);
                // Rethrowing lets the exception leave the callable, so check returns the default
                // result; the transaction is still completed in finally.
                throw e;
            } finally {
                transaction.complete();
            }
        }
        return null;
    }

    /**
     * 同盾策略匹配
     */
    private ACResultDto tongDunStrategyMatch(ConsumerParams consumer, GoodsParams goods,
                                                            RequestParams request, BehaviorParams behavior, List<Long> debugIds) {

        // 是否需要对接同盾(将所有同盾策略取出, 根据需求判断是否需要同盾策略)
        List<AnticheatStrategy> targetStrategies = new ArrayList<>();
        // Only strategies whose needValid accepts this consumer are kept. If none are kept, the
        // external Tongdun call is skipped and null is returned.
        for (AnticheatStrategy strategy : tongDunStrategies) {
            if (strategy.needValid(consumer)) {
                targetStrategies.add(strategy);
            }
        }
        if (targetStrategies.isEmpty()) {
            return null;
        }

        // 调用同盾, 结果放入线程上下文供同盾策略使用
        FraudApiResponse response = TongdunClient.checkExchangeTongdun(consumer, goods,request);
        TongdunThreadLocal.get().setApiResponse(response);

        // The black matching loop is reused, so a Tongdun hit also gives a block with the message
        // "黑名单命中".
        return blackStrategyMatch(consumer, goods, request, behavior, debugIds, targetStrategies);
    }

    /**
     * 黑名单匹配
     */
    private ACResultDto blackStrategyMatch(ConsumerParams consumer, GoodsParams goods,
                                                           RequestParams request, BehaviorParams behavior, List<Long> debugIds, List<AnticheatStrategy> strategies) {
        for (AnticheatStrategy strategy : strategies) {
            Transaction transaction = Cat.newTransaction("URL", strategy.getClass().getSimpleName());
            try {
                AnticheatStrategyResult result = strategy.checkCouponExchangeFast(consumer, goods, request, behavior);
                transaction.setStatus(Transaction.SUCCESS);
                if (result.isMatch()) {
                    debugIds.add(result.getDebugId());
                }

                if (!judgeMatch(result, strategy, consumer)) {
                    continue;
                }
                // The first qualifying hit blocks the request; its check mode goes through
                // getCheckMode, so any mode other than 0 or 1 is sent as null.
                return new ACResultDto(false, "黑名单命中", debugIds, getCheckMode(strategy.getCheckMode()));
            } catch (Exception e) {
                transaction.setStatus(e);
                throw e;
            } finally {
                transaction.complete();
            }
        }
        return null;
    }

    /**
     * 排序策略,做自动优化
     * 1. 有效性
     * 2. 拦截模式
     *
     */
    public List<AnticheatStrategy> sortBlackStrategies(List<AnticheatStrategy> list) {
        // Enabled strategies sort first, and among strategies with the same enabled flag, mode 0
        // sorts first. For example, a disabled mode-0 strategy sorts after an enabled mode-1 one.
        // Collections.sort is stable, so ties keep their registration order. The list is sorted in
        // place and also returned.
        Collections.sort(list, new Comparator<AnticheatStrategy>() {
            @Override
            public int compare(AnticheatStrategy o1,
                               AnticheatStrategy o2) {
                int result = compareBoolean(o1.isEnable(), o2.isEnable());
                if (result != 0) {
                    return result;
                }
                return compareInt(o1.getCheckMode(), o2.getCheckMode());
            }

            // 正常 首先
            private int compareInt(int mode1, int mode2) {
                // Mode 0 sorts ahead of any other mode.
                if (mode1 == mode2) {
                    return 0;
                } else if (mode1 == 0) {
                    return -1;
                } else {
                    return 1;
                }
            }

            // 有效 首先
            private int compareBoolean(boolean b1, boolean b2) {
                if (b1 == b2) {
                    return 0;
                } else if (b1) {
                    return -1;
                } else {
                    return 1;
                }

            }
        });
        return list;
    }

    /**
     * 定时对黑名单策略进行排序
     */
    private void sortScheduler() {

        // The current list is copied and the copy is sorted, then the reference is swapped, so the
        // live list is never changed while a request may be iterating it.
        scheduledExecutorService.scheduleWithFixedDelay(() -> {
            List<AnticheatStrategy> newList = new ArrayList<>(blackStrategies);
            blackStrategies = sortBlackStrategies(newList);
            LOGGER.info("黑名单策略排序扫描执行~");
        }, 0, CIRCLE, TimeUnit.MINUTES);
    }

    /**
     * A hit counts only when the strategy matched and its needValid accepts this consumer.
     */
    private boolean judgeMatch(AnticheatStrategyResult result, AnticheatStrategy strategy,
                               ConsumerParams consumer) {

        if (!result.isMatch()) {
            return false;
        }

        if (!strategy.needValid(consumer)) {
            return false;
        }

        return true;
    }

    /**
     * Maps 0 and 1 to themselves and any other value to null.
     */
    private Integer getCheckMode(int checkMode) {
        if (checkMode == 0) {
            return 0;
        }
        else if (checkMode == 1) {
            return 1;
        }
        else {
            return null;
        }
    }
}

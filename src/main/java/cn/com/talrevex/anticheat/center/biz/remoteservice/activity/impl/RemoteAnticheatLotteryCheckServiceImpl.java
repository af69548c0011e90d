/*
 * Answers lottery anti-cheat checks and fails open: timeouts, errors from the pooled task and
 * overload all return a passing result. An app on the static whitelist passes at once. Otherwise
 * the check runs on a pooled thread, under a shared cap of 100 waiting callers and an 80 ms wait.
 * On that thread, white strategies run first and any match passes; then black strategies run and
 * any match rejects; then the Tongdun strategies run, and only they trigger the external Tongdun
 * call. If nothing matches, the result passes, and the strategy lists must be filled by
 * afterPropertiesSet before any check runs.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.activity.impl;

import cn.com.talrevex.anticheat.center.api.constant.StaticListConstant;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.remoteservice.activity.RemoteAnticheatLotteryCheckService;
import cn.com.talrevex.anticheat.center.api.result.activity.ALCResultDto;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunClient;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunThreadLocal;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryBlackConsumerStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryLessOneSecStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryNotMobileStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotterySameDeapStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotterySameIpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotterySameUaCreditsStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryTongDunHighStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryWhiteAppStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryWhiteIpStrategy;
import cn.com.talrevex.anticheat.center.common.tool.ThreadTool;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import com.dianping.cat.Cat;
import com.dianping.cat.message.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController("remoteAnticheatLotteryCheckService")
public class RemoteAnticheatLotteryCheckServiceImpl implements InitializingBean, RemoteAnticheatLotteryCheckService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteAnticheatLotteryCheckServiceImpl.class);

    @Autowired
    private AnticheatLotteryLessOneSecStrategy anticheatLotteryLessOneSecStrategy;
    @Autowired
    private AnticheatLotterySameDeapStrategy anticheatLotterySameDeapStrategy;
    @Autowired
    private AnticheatLotterySameIpStrategy anticheatLotterySameIpStrategy;
    @Autowired
    private AnticheatLotteryBlackConsumerStrategy anticheatLotteryBlackConsumerStrategy;
    @Autowired
    private AnticheatLotteryNotMobileStrategy anticheatLotteryNotMobileStrategy;
    @Autowired
    private AnticheatLotterySameUaCreditsStrategy anticheatLotterySameUaCreditsStrategy;
    @Autowired
    private AnticheatLotteryTongDunHighStrategy anticheatLotteryTongDunHighStrategy;
    @Autowired
    private AnticheatLotteryWhiteIpStrategy anticheatLotteryWhiteIpStrategy;
    @Autowired
    private AnticheatLotteryWhiteAppStrategy anticheatLotteryWhiteAppStrategy;


    @Resource
    private ExecutorService executorService;

    /**
     * Milliseconds the caller waits on the pooled check before giving up and passing; a check
     * taking 120 ms, for example, returns a pass at about 80 ms.
     */
    private static final int TIMEOUT_TIME = 80;

    /**
     * Static, so its 100 permits are shared by every instance. A permit is held only while the
     * caller waits, so a task still running after a timeout no longer counts against the limit.
     */
    private static final Semaphore SEMAPHORE = new Semaphore(100);

    /**
     * Each list is filled once by afterPropertiesSet. Its order is the order strategies are tried,
     * and the first match ends the scan.
     */
    private List<AnticheatLotteryStrategy> tongDunStrategies = new ArrayList<>();
    private List<AnticheatLotteryStrategy> blackStrategies = new ArrayList<>();
    private List<AnticheatLotteryStrategy> whiteStrategies = new ArrayList<>();

    @Override
    public void afterPropertiesSet() throws Exception {
        // Spring calls this after injecting the fields, so the lists receive the injected strategy
        // beans; moving an add changes when that strategy runs relative to the others.
        tongDunStrategies.add(anticheatLotteryTongDunHighStrategy);

        blackStrategies.add(anticheatLotteryLessOneSecStrategy);
        blackStrategies.add(anticheatLotterySameDeapStrategy);
        blackStrategies.add(anticheatLotteryBlackConsumerStrategy);
        blackStrategies.add(anticheatLotterySameIpStrategy);
        blackStrategies.add(anticheatLotteryNotMobileStrategy);
        blackStrategies.add(anticheatLotterySameUaCreditsStrategy);

        whiteStrategies.add(anticheatLotteryWhiteAppStrategy);
        whiteStrategies.add(anticheatLotteryWhiteIpStrategy);
    }

    @Override
    public DubboResult<ALCResultDto> checkLottery(final LotteryConsumerParams consumer, final LotteryOrderParams order, final LotteryRequestParams request) {
        // Whitelisted apps skip the pool, the semaphore and all strategies.
        if (StaticListConstant.matchWhiteApp(consumer.getAppId())) {
            return DubboResult.successResult(new ALCResultDto(true, null));
        }
        Callable<DubboResult<ALCResultDto>> callable = new Callable<DubboResult<ALCResultDto>>() {
            @Override
            public DubboResult<ALCResultDto> call() throws Exception {
                try {
                    ALCResultDto result = innerCheckLottery(consumer, order, request);
                    return DubboResult.successResult(result);
                } finally {
                    // The Tongdun response is stored in a thread-local of the pool thread.
                    // Clearing it here, whether the check returned or threw, keeps it from leaking
                    // into the next task that thread runs.
                    TongdunThreadLocal.remove();
                }
            }
        };
        // Built once and returned by every degraded path below.
        DubboResult<ALCResultDto> successResult = DubboResult.successResult(new ALCResultDto(true, null));
        // tryAcquire does not block: with all 100 permits taken, the caller passes at once instead
        // of queuing.
        if (SEMAPHORE.tryAcquire()) {
            Future<DubboResult<ALCResultDto>> future = null;
            try {
                future = executorService.submit(callable);
                DubboResult<ALCResultDto> result = future.get(TIMEOUT_TIME, TimeUnit.MILLISECONDS);
                // A null result is treated as a pass too.
                return result == null ? successResult : result;
            } catch (TimeoutException e) {
                LOGGER.info("抽奖防作弊降级,业务超时, errMsg={}", e.getMessage());
                LOGGER.debug("抽奖防作弊降级,业务超时", e);
                ThreadTool.cancelTask(future);
                return successResult;
            } catch (Exception e) {
                LOGGER.warn("抽奖防作弊降级,异常信息", e);
                ThreadTool.cancelTask(future);
                return successResult;
            } finally {
                SEMAPHORE.release();
            }
        } else {
            // The guard avoids calling order.getType().desc() and building the arguments when info
            // logging is off.
            if (LOGGER.isInfoEnabled()) {
                LOGGER.info("抽奖防作弊降级通过,流量超了, lotteryOrderId={}, type={}, appId={}, consumerId={}",
                        order.getLotteryOrderId(), order.getType().desc(), consumer.getAppId(), consumer.getConsumerId());
            }
            return successResult;
        }
    }

    private ALCResultDto innerCheckLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        // Order matters: a white match returns before any black strategy or the external Tongdun
        // call runs. For example, if both white strategies miss and LessOneSec matches with
        // needValid true, the result is (false, 抽奖防作弊策略), and neither SameDeap onward nor Tongdun
        // runs.
        ALCResultDto ret = whiteStrategyMatch(consumer, order, request);
        if (ret != null) {
            return ret;
        }
        ret = blackStrategyMatch(consumer, order, request, blackStrategies);
        if (ret != null) {
            return ret;
        }
        ret = tongDunStrategyMatch(consumer, order, request);
        if (ret != null) {
            return ret;
        }
        return new ALCResultDto(true, null);
    }

    private ALCResultDto whiteStrategyMatch(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        for (AnticheatLotteryStrategy as : whiteStrategies) {
            // Each strategy gets its own Cat transaction of type URL, named by the strategy class
            // and closed in finally whatever the outcome.
            Transaction t = Cat.newTransaction("URL", as.getClass().getSimpleName());
            try {
                AnticheatLotteryStrategy.AnticheatLotteryStrategyResult ret = as.checkLotteryFast(consumer, order, request);
                t.setStatus(Transaction.SUCCESS);
                if (judgeMatch(ret, as, consumer)) {
                    return new ALCResultDto(true, "通过验证");
                } else {
                    continue;
                }
            } catch (Exception e) {
                t.setStatus(e);
                // Rethrowing the caught Exception compiles without a throws clause only because
                // the try body throws no checked exceptions, so anything arriving here is
                // unchecked. It reaches the callable and then checkLottery, which passes the
                // lottery.
                throw e;
            } finally {
                t.complete();
            }
        }
        return null;
    }

    private ALCResultDto tongDunStrategyMatch(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        List<AnticheatLotteryStrategy> targetStrategies = new ArrayList<>();
        for (AnticheatLotteryStrategy strategy : tongDunStrategies) {
            // needValid filters first, so when no Tongdun strategy applies to this consumer, the
            // external call is skipped entirely.
            if (!strategy.needValid(consumer)) {
                continue;
            }
            targetStrategies.add(strategy);
        }
        if (targetStrategies.isEmpty()) {
            return null;
        }

        //调用同盾api
        FraudApiResponse response = TongdunClient.checkLotteryTongdun(consumer, order, request);
        // The response goes into the current thread's TongdunThreadLocal entry before the
        // strategies run, on the same pool thread whose callable later removes it.
        TongdunThreadLocal.get().setApiResponse(response);

        // Reuses the black matching, so a Tongdun strategy match rejects; judgeMatch evaluates
        // needValid again for each strategy.
        return blackStrategyMatch(consumer, order, request, targetStrategies);
    }

    /**
     * Returns a rejection for the first strategy whose result counts as a match, or null when none
     * does.
     */
    private ALCResultDto blackStrategyMatch(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request, List<AnticheatLotteryStrategy> strategies) {
        for (AnticheatLotteryStrategy as : strategies) {
            Transaction t = Cat.newTransaction("URL", as.getClass().getSimpleName());
            try {
                AnticheatLotteryStrategy.AnticheatLotteryStrategyResult ret = as.checkLotteryFast(consumer, order, request);
                t.setStatus(Transaction.SUCCESS);
                if (judgeMatch(ret, as, consumer)) {
                    return new ALCResultDto(false, "抽奖防作弊策略");
                } else {
                    continue;
                }
            } catch (Exception e) {
                t.setStatus(e);
                throw e;
            } finally {
                t.complete();
            }
        }
        return null;
    }

    private boolean judgeMatch(AnticheatLotteryStrategy.AnticheatLotteryStrategyResult ret, AnticheatLotteryStrategy as, LotteryConsumerParams consumer) {
        // A strategy counts only when it reports a match and also applies to the consumer. isMatch
        // is tested first, so needValid runs only for reported matches, and a null result here
        // throws NullPointerException.
        if (!ret.isMatch()) {
            return false;
        }
        if (!as.needValid(consumer)) {
            return false;
        }
        return true;
    }
}

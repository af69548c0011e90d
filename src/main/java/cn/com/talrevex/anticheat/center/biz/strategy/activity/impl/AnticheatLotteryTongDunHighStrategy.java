/*
 * Flags a lottery draw when the fraud API response stored for the current thread reports success
 * and a final decision equal to the literal "高". On a match it writes a debug log row whose
 * message is the response's string form. Enable and effect mode come from the cached config under
 * tongdun-high.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.service.tongdun.TongdunThreadLocal;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 同盾验证结果为高. Reads the Tongdun response that the check service keeps in
 * TongdunThreadLocal before it runs the Tongdun strategies.
 */
@Component
public class AnticheatLotteryTongDunHighStrategy implements AnticheatLotteryStrategy {

    @Autowired
    private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;

    @Override
    public int getEffectMode() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("tongdun-high").getEffectMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatLotteryStrategyConfigService.getCacheConfig("tongdun-high").getEnable();
    }

    /**
     * 同盾风控中不做app过滤
     */
    @Override
    public boolean isAppEnable(Long appId) {
        // Returns the enable flag itself. In app-list mode needValid then asks isEnable twice, so
        // every app passes once the strategy is on.
        return isEnable();
    }

    @Override
    public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        // get() does not return null, because the thread-local holder has an initial value. The
        // response inside is null when nothing was stored for this thread or the call failed.
        FraudApiResponse apiResp = TongdunThreadLocal.get().getApiResponse();
        // Boolean.TRUE.equals treats a null success as a failure, and putting the literal first
        // makes a null decision a non-match rather than an exception.
        if (apiResp == null || !Boolean.TRUE.equals(apiResp.getSuccess()) || !"高".equals(apiResp.getFinal_decision())) {
            return new AnticheatLotteryStrategyResult(false);
        }
        // The whole response's toString becomes the log message.
        Long debugId = doMatchProcess(apiResp.toString(), consumer, order, request);
        return new AnticheatLotteryStrategyResult(true, debugId);
    }

    private Long doMatchProcess(String message, LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
        debug.setStrategyType("tongdun-high");
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setLotteryOrderId(order.getLotteryOrderId());
        debug.setRelationId(order.getTalrevexActivityId());
        debug.setRelationType(order.getType().value());
        debug.setOperatingActivityId(order.getOperatingActivityId());
        // As in the other lottery strategies, the app id is taken from the order, not from the
        // consumer.
        debug.setAppId(order.getAppId());
        debug.setMessage(message);
        anticheatLotteryDebugLogDao.insert(debug);
        return debug.getId();
    }
}

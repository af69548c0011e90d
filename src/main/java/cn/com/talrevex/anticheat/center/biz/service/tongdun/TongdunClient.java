/*
 * Builds a parameter map for an exchange event or a lottery event and sends it through
 * FraudApiInvoker. The invoker's endpoint URL is set on a static when Spring injects the setting.
 * Both check methods fill the same four keys and differ only in event_id. Both go through invoke,
 * which turns any exception into a logged warning and a null response.
 */
package cn.com.talrevex.anticheat.center.biz.service.tongdun;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiInvoker;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Asks the Tongdun fraud API (setting tongdun.url) about an exchange or a lottery draw. Any failure
 * gives null, so the Tongdun strategies let the request pass.
 */
@Component
public class TongdunClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(TongdunClient.class);

    /**
     * Spring calls this setter on the bean, but it writes a static on FraudApiInvoker, so the
     * static check methods see the URL only after this component has been created.
     */
    @Value("${tongdun.url}")
    public void setApiUrl(String apiUrl) {
        FraudApiInvoker.setApiUrl(apiUrl);
    }

    public static FraudApiResponse checkExchangeTongdun(ConsumerParams consumer, GoodsParams goods, RequestParams request) {
        Map<String, Object> params = new HashMap<>();
        // The event_id literal tells the two calls apart. token_id, consumer_id and ip come from
        // the arguments, and HashMap keeps a null getter result as a null value.
        params.put("event_id", "exchange_web");
        params.put("token_id", request.getTokenId());
        params.put("consumer_id", consumer.getConsumerId());
        params.put("ip", request.getIp());
        return invoke(params);
    }

    public static FraudApiResponse checkLotteryTongdun(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", "lottery_web");
        params.put("token_id", request.getTokenId());
        params.put("consumer_id", consumer.getConsumerId());
        params.put("ip", request.getIp());
        return invoke(params);
    }

    /**
     * A new invoker is made per call. Only Exception is caught, so an Error thrown during the call
     * still propagates to the caller.
     */
    private static FraudApiResponse invoke(Map<String, Object> params) {
        try {
            return new FraudApiInvoker().invoke(params);
        } catch (Exception e) {
            LOGGER.warn("同盾调用失败, 降级通过: {}", e.getMessage());
            return null;
        }
    }
}

/*
 * Sends a coupon-exchange request to the external fraud API and turns its answer into a match
 * flag, leaving the risk-level test to subclasses through equalStrategy. checkCouponExchange
 * builds a parameter map from the request token, consumer id and IP and calls FraudApiInvoker. On
 * a successful response it asks equalStrategy for the verdict and then writes the raw response to
 * the debug log through doMatchProcess. Any failure along that path, including an exception from
 * the subclass test or from the log insert, ends in a non-match result.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiInvoker;
import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同盾风控策略的公共部分, 由子类判断风控结果是否命中
 */
public abstract class AnticheatTongDunAbstractStrategy implements AnticheatStrategy {
    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    /**
     * Fixed partner credentials, sent with every call as partner_code and secret_key.
     */
    private static final String PARTNER_CODE = "PARTNER_CODE_PLACEHOLDER";
    private static final String PARTNER_KEY = "PARTNER_KEY_PLACEHOLDER";

    /**
     * getClass() names the logger after the concrete subclass, not this abstract class.
     */
    private final Log log = LogFactory.getLog(getClass());

    @Override
    public abstract int getEffectMode();

    @Override
    public abstract int getCheckMode();

    @Override
    public abstract boolean isEnable();

    @Override
    public abstract boolean isBlackMode();

    @Override
    public abstract boolean isAppEnable(Long appId);

    /**
     * Stored as the strategy type on each debug log row written by doMatchProcess.
     */
    public abstract String getStrategyType();

    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;

    @Autowired
    private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;


    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior) {
        AnticheatStrategyResult result = new AnticheatStrategyResult();
        String tokenId = request.getTokenId();

        // Event id and resp_detail_type are fixed, so only the token, consumer id and IP change
        // from one call to the next.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("partner_code", PARTNER_CODE);
        params.put("secret_key", PARTNER_KEY);
        params.put("event_id", "exchange_web");
        params.put("token_id", tokenId);
        params.put("cosumer_id", consumer.getConsumerId());
        params.put("ip", request.getIp());
        params.put("resp_detail_type", "device");

        try {
            FraudApiResponse apiResp = new FraudApiInvoker().invoke(params);
            // A null or unsuccessful response is treated as no match rather than as an error.
            if (apiResp != null && apiResp.getSuccess()) {
                // 判断结果
                result.setMatch(equalStrategy(apiResp));
                // The debug row is written for every successful response, matched or not; if the
                // insert throws, the catch below replaces the match already set with false.
                doMatchProcess(apiResp.toString(), consumer, goods, request);
                log.info(apiResp.toString());
            } else {
                result.setMatch(false);
            }
            // String.valueOf logs "null" for a null response instead of throwing.
            log.info(String.valueOf(apiResp));
        } catch (Exception e) {
            // Exceptions are not logged; they only turn the result into a non-match.
            result.setMatch(false);
        }

        return result;
    }

    /**
     * Returns true when the response's risk level is the one this subclass handles; it is only
     * called with a non-null, successful response.
     */
    abstract boolean equalStrategy(FraudApiResponse apiResp);


    /**
     * Item ids are left null, so the goods type and goods id are what identify the goods on the
     * row; returns the id the entity holds after the insert.
     */
    private Long doMatchProcess(String message, ConsumerParams consumer, GoodsParams goods, RequestParams request) {
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        debug.setItemId(null);
        debug.setAppItemId(null);
        debug.setGtype(goods.getGtype());
        debug.setGid(goods.getGid());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType(getStrategyType());
        debug.setMessage(message);
        anticheatDebugLogDao.insert(debug);
        return debug.getId();
    }
}

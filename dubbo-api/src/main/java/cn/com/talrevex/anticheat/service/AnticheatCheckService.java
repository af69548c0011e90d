/*
 * Remote contract for checking a coupon exchange from consumer, item, request and behavior data,
 * and for reporting later order creation and failure to the checker.
 */
package cn.com.talrevex.anticheat.service;

import cn.com.talrevex.anticheat.domain.BehaviorParams;
import cn.com.talrevex.anticheat.domain.ConsumerParams;
import cn.com.talrevex.anticheat.domain.ItemParams;
import cn.com.talrevex.anticheat.domain.OrderParams;
import cn.com.talrevex.anticheat.domain.RequestParams;
import cn.com.talrevex.anticheat.result.AnticheatCheckResult;

import java.util.List;

public interface AnticheatCheckService {

    AnticheatCheckResult checkCouponExchange(ConsumerParams consumerParams, ItemParams itemParams, RequestParams requestParams, BehaviorParams behaviorParams);

    void onOrderCreate(OrderParams orderParams);

    /**
     * Takes the same order parameter type as onOrderCreate but reports an order that failed.
     */
    void onOrderFail(OrderParams orderParams);

    /**
     * 回流排除id
     * @param debugIds 排除id数组
     * @param orderId  orderId
     */
    void fillbackDebugIds(List<Long> debugIds, Long orderId);
}

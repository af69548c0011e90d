package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ItemParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;

/**
 * Anti-cheat check for coupon exchange, plus order lifecycle notifications. Only
 * checkCouponExchange returns data, an ACResultDto inside DubboResult. onOrderCreate, onOrderFail
 * and fillbackDebugIds return DubboResult with no payload. fillbackDebugIds links a list of debug
 * ids to one order id.
 */
public interface RemoteAnticheatCheckService {


    /**
     * 兑换反作弊检查
     *
     * @param consumerParams 消费者
     * @param itemParams     商品参数
     * @param requestParams  请求参数
     * @param behaviorParams 行为参数
     */
    DubboResult<ACResultDto> checkCouponExchange(ConsumerParams consumerParams,
                                                 ItemParams itemParams,
                                                 RequestParams requestParams,
                                                 BehaviorParams behaviorParams);

    /**
     * 订单创建成功通知
     */
    DubboResult<Void> onOrderCreate(OrderParams param);

    /**
     * 订单创建失败通知
     */
    DubboResult<Void> onOrderFail(OrderParams param);

    /**
     * 回填调试ids
     */
    DubboResult<Void> fillbackDebugIds(List<Long> leftDebugIdList, Long orderId);
}

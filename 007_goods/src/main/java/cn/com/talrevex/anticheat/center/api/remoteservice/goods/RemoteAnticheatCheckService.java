package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;

/**
 *
 * 商品防作弊校验接口
 *
 *
 */
public interface RemoteAnticheatCheckService {

    /**
     * 回填上一步返回的用于调试分析的ID
     *
     * @param debugIds 调试ID列表
     * @param orderId 订单ID
     */
    DubboResult<Void> fillbackDebugIds(List<Long> debugIds, Long orderId);

    /**
     * 兑换校验
     */
    DubboResult<ACResultDto> checkCouponExchange(ConsumerParams consumerParams, GoodsParams goodsParams,
                                        RequestParams requestParams, BehaviorParams behaviorParams);

    /**
     * 订单创建成功
     *
     * @param orderParams 订单信息
     * @return 操作结果
     */
    DubboResult<Void> onOrderCreate(OrderParams orderParams);

    /**
     * 订单创建失败
     *
     * @param orderParams 订单信息
     * @return 操作结果
     */
    DubboResult<Void> onOrderFail(OrderParams orderParams);

}

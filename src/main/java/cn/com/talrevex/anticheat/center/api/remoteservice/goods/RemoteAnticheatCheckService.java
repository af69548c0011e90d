package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.List;

/**
 * Only the two exchange checks return a decision (ACResultDto). onOrderCreate, onOrderFail and
 * fillbackDebugIds return DubboResult<Void>, so callers learn only whether the call succeeded.
 * fillbackDebugIds writes the one orderId into every debug log row in debugIds.
 */
@AdvancedFeignClient
public interface RemoteAnticheatCheckService {

    /**
     * 商品兑换检测（内购商城）
     *
     * @param consumerParams  用户参数
     * @param requestParams   请求参数
     * @param goodsParams     商品参数
     * @param behaviorParams  行为参数
     * @return                检测结果
     */
    DubboResult<ACResultDto> checkCouponExchange(ConsumerParams consumerParams, GoodsParams goodsParams, RequestParams requestParams, BehaviorParams behaviorParams);

    /**
     * 商品兑换检测（网页兑换）
     *
     * @param consumerParams  用户参数
     * @param requestParams   请求参数
     * @param goodsParams     商品参数
     * @param behaviorParams  行为参数
     * @return                检测结果
     */
    DubboResult<ACResultDto> checkGoodsWebExchange(ConsumerParams consumerParams, GoodsParams goodsParams, RequestParams requestParams, BehaviorParams behaviorParams);

    /**
     * 订单创建时调用
     *
     * @param orderParams 订单参数
     * @return void
     */
    DubboResult<Void> onOrderCreate(OrderParams orderParams);

    /**
     * 订单失败时调用
     *
     * @param orderParams 订单参数
     * @return void
     */
    DubboResult<Void> onOrderFail(OrderParams orderParams);

    /**
     * 回填调试id
     *
     * @param debugIds 合并的所有调试id
     * @param orderId  订单id
     * @return void
     */
    DubboResult<Void> fillbackDebugIds(List<Long> debugIds,Long orderId);
}

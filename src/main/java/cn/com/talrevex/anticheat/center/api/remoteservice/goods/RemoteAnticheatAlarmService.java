/*
 * Declares a one-way remote warning sent after an order succeeds; the Void result tells the caller
 * only whether the call succeeded.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.wolf.dubbo.DubboResult;

@AdvancedFeignClient
public interface RemoteAnticheatAlarmService {

    /**
     * 新版反欺诈（直增）预警
     *
     * @param orderParams 订单参数
     * @return void
     */
    DubboResult<Void> onOrderSuccess(OrderParams orderParams);

}

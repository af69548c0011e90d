package cn.com.talrevex.anticheat.center.api.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.wolf.dubbo.DubboResult;

/**
 * Receives events for orders whose payout succeeded; returns a DubboResult with no payload.
 */
public interface RemoteAnticheatAlarmService {

    /**
     * 订单出账成功
     */
    DubboResult<Void> onOrderSuccess(OrderParams param);
}

package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.entity.goods.ConsumerFootprintEntity;

public interface ConsumerFootprintDao {

    /**
     * Null when the consumer has no footprint row.
     */
    ConsumerFootprintEntity findCouponByConsumerId(Long consumerId);
}

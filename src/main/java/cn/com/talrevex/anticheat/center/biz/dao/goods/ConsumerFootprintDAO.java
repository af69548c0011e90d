/*
 * Consumer footprint access keyed by Long, plus one lookup by consumerId that returns a single
 * entity for that consumer.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.ConsumerFootprintEntity;

import org.apache.ibatis.annotations.Param;

public interface ConsumerFootprintDAO extends BaseEntityMapper<ConsumerFootprintEntity, Long> {

    ConsumerFootprintEntity findCouponByConsumerId(@Param("consumerId") Long consumerId);
}

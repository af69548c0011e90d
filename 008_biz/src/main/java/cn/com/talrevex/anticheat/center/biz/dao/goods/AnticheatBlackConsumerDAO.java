package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatBlackConsumerEntity;

import org.apache.ibatis.annotations.Param;

public interface AnticheatBlackConsumerDAO extends BaseEntityMapper<AnticheatBlackConsumerEntity, Long> {

    /**
     * Null when the consumer has no row; more than one matching row makes MyBatis throw.
     */
    public AnticheatBlackConsumerEntity findByConsumerId(@Param("consumerId") Long consumerId);
}

/*
 * Lottery strategy config access keyed by Long; findByType returns one entity, so MyBatis raises
 * an error if the type matches more than one row.
 */
package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyConfigEntity;

import org.apache.ibatis.annotations.Param;

public interface AnticheatLotteryStrategyConfigDAO extends BaseEntityMapper<AnticheatLotteryStrategyConfigEntity, Long> {
    public AnticheatLotteryStrategyConfigEntity findByType(@Param("type") String type);
}

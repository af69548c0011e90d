/*
 * Lottery per-app strategy config access: the inherited single-row operations keyed by Long, plus
 * findAllByType, which returns every row for one type and passes its argument to the SQL under the
 * name type.
 */
package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnticheatLotteryStrategyAppConfigDAO extends BaseEntityMapper<AnticheatLotteryStrategyAppConfigEntity, Long> {

    public List<AnticheatLotteryStrategyAppConfigEntity> findAllByType(@Param("type") String type);
}

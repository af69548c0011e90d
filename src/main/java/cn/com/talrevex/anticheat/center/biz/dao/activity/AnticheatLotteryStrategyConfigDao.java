/*
 * Looks up lottery strategy rows by type and changes a strategy's enabled status or effect mode.
 * As an interface with no implementation, it runs through the MyBatis mapper built from its own
 * XML file.
 */
package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyConfigEntity;

import java.util.List;

public interface AnticheatLotteryStrategyConfigDao {

    /**
     * Null when no row has the type.
     */
    AnticheatLotteryStrategyConfigEntity findByType(String type);

    List<AnticheatLotteryStrategyConfigEntity> findAllByTypes(List<String> types);

    void changeStrategyStatus(String type, Boolean enable);

    void updateEffectModeByType(Integer effectMode, String type);
}

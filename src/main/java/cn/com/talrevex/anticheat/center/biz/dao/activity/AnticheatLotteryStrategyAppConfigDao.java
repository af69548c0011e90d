/*
 * Reads and writes per-app lottery strategy rows. It has no implementing class, so it becomes a
 * mapper bean when mapper/anticheat or mapper/developer holds
 * AnticheatLotteryStrategyAppConfigDao.xml.
 */
package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;

import java.util.List;

public interface AnticheatLotteryStrategyAppConfigDao {

    List<AnticheatLotteryStrategyAppConfigEntity> findAllByType(String type);

    AnticheatLotteryStrategyAppConfigEntity findByTypeAndApp(String type, Long appId);

    void insert(AnticheatLotteryStrategyAppConfigEntity entity);

    void delete(Long id);
}

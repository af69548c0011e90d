/*
 * Lottery debug-log DAO that adds nothing beyond the inherited find, insert and update keyed by
 * Long.
 */
package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;

public interface AnticheatLotteryDebugLogDAO extends BaseEntityMapper<AnticheatLotteryDebugLogEntity, Long> {
}

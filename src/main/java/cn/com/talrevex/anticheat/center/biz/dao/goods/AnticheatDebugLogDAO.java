/*
 * Goods debug-log DAO with only the inherited find, insert and update keyed by Long.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;

public interface AnticheatDebugLogDAO extends BaseEntityMapper<AnticheatDebugLogEntity, Long> {
}

/*
 * Writes anti-cheat debug-log entities by passing each one, under the statement id "insert" or
 * "update", to the inherited helpers of the base DAO.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods.impl;

import cn.com.talrevex.anticheat.center.biz.dao.BaseCreditsDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 用于记录风控的处理过程，用来后续debug风控系统
 * </p>
 *
 */
@Repository("anticheatDebugLogDao")
public class AnticheatDebugLogDaoImpl extends BaseCreditsDao implements AnticheatDebugLogDao {

    @Override
    public void insert(final AnticheatDebugLogEntity entity) {
        // The two-argument call picks the inherited overload, not this method, so it does not
        // recurse.
        insert("insert", entity);
    }

    @Override
    public int update(AnticheatDebugLogEntity entity) {
        // The helper's int result is returned unchanged.
        return this.update("update",entity);
    }
}

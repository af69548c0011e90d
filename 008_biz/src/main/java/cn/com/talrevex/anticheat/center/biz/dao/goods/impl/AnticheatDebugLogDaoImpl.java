package cn.com.talrevex.anticheat.center.biz.dao.goods.impl;

import cn.com.talrevex.anticheat.center.biz.dao.BaseCreditsDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;

import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * <p>
 * 用于记录风控的处理过程，用来后续debug风控系统
 * </p>
 *
 */
@Repository("anticheatDebugLogDao")
public class AnticheatDebugLogDaoImpl extends BaseCreditsDao implements AnticheatDebugLogDao {

    /**
     * Injected by the bean name executorService, which is shared with other users.
     */
    @Resource
    private ExecutorService executorService;


    @Override
    public void insert(final AnticheatDebugLogEntity entity) {
        // The insert is submitted and returns at once. A failure stays in the discarded Future and
        // never reaches the caller.
        executorService.submit(() -> insert("insert", entity));
    }

    @Override
    public int update(AnticheatDebugLogEntity entity) {
        // The update runs synchronously, so it can run before a still-pending async insert of the
        // same entity.
        return this.update("update",entity);
    }
}

package cn.com.talrevex.anticheat.center.biz.dao.activity;

import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;

import java.util.Date;
import java.util.List;

public interface AnticheatLotteryDebugLogDao {

    /**
     * Sets the generated id on the entity.
     */
    void insert(AnticheatLotteryDebugLogEntity entity);

    /**
     * Rows of the type created in [startDate, endDate], newest first, from row start, at most limit.
     */
    List<AnticheatLotteryDebugLogEntity> findAllByDateAndType(Date startDate, Date endDate, String type, int start, int limit);

    Integer countByDateAndType(Date startDate, Date endDate, String type);
}

package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;

/**
 * Goods debug logs. insert sets the generated id on the entity.
 */
public interface AnticheatDebugLogDao {

    void insert(AnticheatDebugLogEntity entity);

    int update(AnticheatDebugLogEntity entity);
}

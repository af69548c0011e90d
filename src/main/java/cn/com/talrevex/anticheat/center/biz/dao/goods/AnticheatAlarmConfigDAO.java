/*
 * Alarm config lookup by name only; it does not extend BaseEntityMapper, so it offers no insert or
 * update.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatAlarmConfigEntity;

import org.apache.ibatis.annotations.Param;

public interface AnticheatAlarmConfigDAO {

    public AnticheatAlarmConfigEntity findByName(@Param("name") String name);
}

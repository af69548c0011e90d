/*
 * Per-app goods strategy config: list every row of a type, fetch the row for one type and app, or
 * delete by id. findByTypeAndApp annotates both arguments so the SQL can refer to them as type and
 * appId.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnticheatStrategyAppConfigDAO extends BaseEntityMapper<AnticheatStrategyAppConfigEntity, Long> {

    public List<AnticheatStrategyAppConfigEntity> findAllByType(@Param("type") String type);

    AnticheatStrategyAppConfigEntity findByTypeAndApp(@Param("type") String type, @Param("appId") Long appId);

    void delete(@Param("id") Long id);
}

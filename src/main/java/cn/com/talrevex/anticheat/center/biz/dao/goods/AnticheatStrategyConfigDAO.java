/*
 * Lookup-only access to goods strategy configs: one row by type, or a batch for a list bound as
 * types.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnticheatStrategyConfigDAO {
    public AnticheatStrategyConfigEntity findByType(@Param("type") String type);

    public List<AnticheatStrategyConfigEntity> findAllByTypes(@Param("types") List<String> types);

}

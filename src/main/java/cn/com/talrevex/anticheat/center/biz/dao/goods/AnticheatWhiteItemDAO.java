/*
 * Whitelisted exchange-item access keyed by Long, plus a single-item lookup whose argument the SQL
 * sees as itemId.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatWhiteItemEntity;

import org.apache.ibatis.annotations.Param;

public interface AnticheatWhiteItemDAO extends BaseEntityMapper<AnticheatWhiteItemEntity, Long> {

    public AnticheatWhiteItemEntity findWhiteItemById(@Param("itemId") Long itemId);
}

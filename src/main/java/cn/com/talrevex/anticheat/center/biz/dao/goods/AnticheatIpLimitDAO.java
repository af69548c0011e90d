/*
 * Access to IP limit rows, where one entity type serves both the white list and the black list.
 * Each list can be loaded whole, probed for a single IP string, or trimmed by deleting a row by
 * id.
 */
package cn.com.talrevex.anticheat.center.biz.dao.goods;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatIpLimitEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AnticheatIpLimitDAO extends BaseEntityMapper<AnticheatIpLimitEntity, Long> {

    List<AnticheatIpLimitEntity> findAllWhiteList();

    List<AnticheatIpLimitEntity> findAllBlackList();

    AnticheatIpLimitEntity findEnableBlackIp(String ip);

    AnticheatIpLimitEntity findEnableWhiteIp(String ip);

    void delete(@Param("id") Long id);
}

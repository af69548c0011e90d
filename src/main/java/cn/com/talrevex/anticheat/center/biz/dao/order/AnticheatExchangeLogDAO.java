/*
 * Exchange-log access driven by loosely typed maps. findByCount and findByLimit each take a Map
 * whose keys become the SQL's parameter names, and they return a count and a list of rows.
 */
package cn.com.talrevex.anticheat.center.biz.dao.order;

import cn.com.talrevex.anticheat.center.biz.dao.BaseEntityMapper;
import cn.com.talrevex.anticheat.center.biz.entity.order.AnticheatExchangeLogEntity;

import java.util.List;
import java.util.Map;

public interface AnticheatExchangeLogDAO extends BaseEntityMapper<AnticheatExchangeLogEntity, Long> {


    Long findByCount(Map<String, Object> paramMap);

    List<AnticheatExchangeLogEntity> findByLimit(Map<String, Object> paramMap);

    void insert(AnticheatExchangeLogEntity log);
}

/*
 * Recharge risk configuration records are stored and read through named statements in the
 * inherited BaseDao helpers. selectByParam first packs its query fields into a map. The schema is
 * set once after construction, so every call here runs against DEVELOPER_APP.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk.impl;

import cn.com.talrevex.anticheat.center.api.param.ActRiskRechargeConfParam;
import cn.com.talrevex.anticheat.center.biz.dao.BaseDao;
import cn.com.talrevex.anticheat.center.biz.dao.DatabaseSchema;
import cn.com.talrevex.anticheat.center.biz.dao.risk.ActRiskRechargeConfDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.ActRiskRechargeConfEntity;

import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Repository;

@Repository
public class ActRiskRechargeConfDaoImpl extends BaseDao implements ActRiskRechargeConfDao {
    @PostConstruct
    private void init() {
        // This runs after Spring injects dependencies and before the bean is used, so the
        // inherited insert, update and selectOne helpers see this schema.
        this.databaseSchema = DatabaseSchema.DEVELOPER_APP;
    }
    @Override
    public int insertSelective(ActRiskRechargeConfEntity actRiskRechargeConfEntity) {
        return insert("insertSelective",actRiskRechargeConfEntity);
    }

    @Override
    public int updateByPrimaryKeySelective(ActRiskRechargeConfEntity actRiskRechargeConfEntity) {
        return update("updateByPrimaryKeySelective",actRiskRechargeConfEntity);
    }

    @Override
    public ActRiskRechargeConfEntity selectByParam(ActRiskRechargeConfParam param) {
        // The keys relationId, activityType and id must match the names used by the selectByParam
        // statement. A null getter result is stored as a null value rather than left out.
        Map<String,Object> map = Maps.newHashMap();
        map.put("relationId",param.getRelationId());
        map.put("activityType",param.getActivityType());
        map.put("id",param.getId());
        return (ActRiskRechargeConfEntity) selectOne("selectByParam",map);
    }
}

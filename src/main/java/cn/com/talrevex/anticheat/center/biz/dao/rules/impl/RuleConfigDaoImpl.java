/*
 * Saves, updates and reads rule configuration rows through BaseDao's helpers. Their statement ids
 * resolve in the RuleConfigDao namespace, on the anticheat_center session, because databaseSchema
 * keeps its default.
 */
package cn.com.talrevex.anticheat.center.biz.dao.rules.impl;

import cn.com.talrevex.anticheat.center.biz.dao.BaseDao;
import cn.com.talrevex.anticheat.center.biz.dao.rules.RuleConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * A class rather than a bare mapper, because insert hands back the entity with its new id.
 */
@Repository
public class RuleConfigDaoImpl extends BaseDao implements RuleConfigDao {

    @Override
    public RuleConfigEntity insert(RuleConfigEntity ruleConfigEntity) {
        // The affected-row count from BaseDao is dropped.
        insert("insert", ruleConfigEntity);
        return ruleConfigEntity;
    }

    @Override
    public int update(RuleConfigEntity ruleConfigEntity) {
        return update("update", ruleConfigEntity);
    }

    @Override
    public List<RuleConfigEntity> getRuleByScene(Integer scene) {
        return selectList("getRuleByScene", scene);
    }

    @Override
    public List<RuleConfigEntity> getAllRule() {
        // The statement takes no parameter, so null is passed.
        return selectList("getAllRule", null);
    }

    @Override
    public int updateRuleByName(String ruleName, Integer ruleState) {
        // MyBatis reads a map parameter by key, so these keys are the names the statement uses for
        // the two values.
        Map<String, Object> map = Maps.newHashMap();
        map.put("ruleName", ruleName);
        map.put("ruleState", ruleState);
        return update("updateRuleByName", map);
    }

    @Override
    public RuleConfigEntity getByRuleName(String ruleName) {
        // selectOne yields null when no row matches and throws when more than one row does.
        return (RuleConfigEntity) selectOne("getByRuleName", ruleName);
    }
}

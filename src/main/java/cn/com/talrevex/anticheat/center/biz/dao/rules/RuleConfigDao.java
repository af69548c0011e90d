/*
 * Contract for reading and changing rule configurations, looked up by scene, by rule name or all
 * at once; insert returns an entity while both updates return an int.
 */
package cn.com.talrevex.anticheat.center.biz.dao.rules;

import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;

import java.util.List;

public interface RuleConfigDao {
    RuleConfigEntity insert(RuleConfigEntity ruleConfigEntity);

    int update(RuleConfigEntity ruleConfigEntity);

    List<RuleConfigEntity> getRuleByScene(Integer scene);

    List<RuleConfigEntity> getAllRule();

    int updateRuleByName(String ruleName,Integer ruleState);

    RuleConfigEntity getByRuleName(String ruleName);
}

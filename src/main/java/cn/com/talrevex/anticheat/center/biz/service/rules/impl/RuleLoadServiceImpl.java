/*
 * Reports rule names and rows. getActiveRuleByScene reads the KieBase this instance currently
 * holds in KieComponent, so it shows what is loaded in memory, not what is in the table.
 * getAllRule reads the table through RuleConfigDao.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules.impl;

import cn.com.talrevex.anticheat.center.biz.dao.rules.RuleConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleLoadService;

import com.google.common.collect.Lists;

import java.util.List;

import org.kie.api.KieBase;
import org.kie.api.definition.KiePackage;
import org.kie.api.definition.rule.Rule;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RuleLoadServiceImpl implements RuleLoadService {

    @Autowired
    private RuleConfigDao ruleConfigDao;

    @Override
    public List<String> getActiveRuleByScene(Integer ruleType) {
        List<String> names = Lists.newArrayList();
        KieBase kieBase = KieComponent.getBaseByScene(ruleType);
        // A scene with no loaded KieBase gives an empty list, not null.
        if (kieBase == null) {
            return names;
        }
        // Names are collected across every package of the base. The same name in two packages
        // appears twice.
        for (KiePackage kiePackage : kieBase.getKiePackages()) {
            for (Rule rule : kiePackage.getRules()) {
                names.add(rule.getName());
            }
        }
        return names;
    }

    /**
     * Only the open rules: a deleted (closed) rule stays in the table until it is opened again.
     */
    @Override
    public List<RuleConfigEntity> getAllRule() {
        return ruleConfigDao.getAllRule();
    }
}

package cn.com.talrevex.anticheat.center.biz.service.rules;

import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;

import java.util.List;

/**
 * 规则加载接口
 */
public interface RuleLoadService {

    /**
     * 获取所有已经装载的规则集合
     * @param ruleType 规则类型
     * @return 规则可读名集合
     */
    List<String> getActiveRuleByScene(Integer ruleType);

    /**
     * Load所有数据库中的规则
     * @return 规则集合
     */
    List<RuleConfigEntity> getAllRule();

}

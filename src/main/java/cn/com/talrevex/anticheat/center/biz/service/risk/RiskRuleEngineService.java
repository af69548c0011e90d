package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleParam;

/**
 * 规则引擎接口 包含刷单相关规则的核心配置逻辑
 */
public interface RiskRuleEngineService {


    /**
     * 使用规则引擎风控规则执行
     *
     * @param ruleParam
     * @return
     */
    RiskRuleEngineResultDto execute(RiskRuleParam ruleParam);


    /**
     * 使用规则引擎
     * @param ruleParam
     * @param sceneKey
     * @return
     */
    RiskRuleEngineResultDto executeByRoute(RiskRuleEngineParam ruleParam, String sceneKey);
}

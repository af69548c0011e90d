/*
 * Declares one call that sends a rule engine parameter to Tencent Cloud marketing risk and returns
 * its decision, throwing any failure.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;

/**
 * 腾讯云营销风控接口调用
 */
public interface RiskTencentRceService {
    RiskRuleEngineResultDto execute(RiskRuleEngineParam param) throws Exception;
}

/*
 * Remote contract for rule decisions. Both methods return the same result type, and only the
 * parameter type differs between the deprecated call and execute.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleParam;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface RemoteRiskRuleEngineService {

    /**
     * Deprecated. execute gives the same result type from a RiskRuleEngineParam.
     */
    @Deprecated
    RiskRuleEngineResultDto operator(RiskRuleParam riskRuleParam)
            throws BizException;


    /**
     * 进行规则决策
     *
     * @param param
     * @return
     * @throws BizException
     */
    RiskRuleEngineResultDto execute(RiskRuleEngineParam param)
            throws BizException;

}

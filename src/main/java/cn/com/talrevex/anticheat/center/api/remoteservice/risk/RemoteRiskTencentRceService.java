/*
 * Declares a remote client contract that sends a risk rule engine parameter and receives the
 * engine's result.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface RemoteRiskTencentRceService {

    /**
     * Declared with a broad Exception, so callers must catch or propagate any failure.
     */
    RiskRuleEngineResultDto execute(RiskRuleEngineParam param) throws Exception;

}

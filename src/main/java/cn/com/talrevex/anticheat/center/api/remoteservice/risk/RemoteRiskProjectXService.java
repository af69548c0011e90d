/*
 * Remote contract for the projectx engine. log sends a parameter and returns nothing, while
 * execute returns a rule-engine result for a synchronous decision.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.param.RiskProjectxParam;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * The interface only declares methods, and the annotation marks it for the remote-client framework
 * to implement.
 */
@AdvancedFeignClient
public interface RemoteRiskProjectXService {
    /**
     * projectx的异步日志
     *
     * @param param
     * @throws BizException
     */
    void log(RiskProjectxParam param) throws BizException;

    /**
     * 规则决策同步调用
     *
     * @param param
     * @return
     * @throws BizException
     */
    RiskRuleEngineResultDto execute(RiskProjectxParam param) throws BizException;
}

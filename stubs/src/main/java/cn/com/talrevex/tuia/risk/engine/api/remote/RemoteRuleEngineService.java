// Stand-in for the maker's risk rule engine API (tuia-risk-engine-api, not served): the remote
// interface of the rule engine. RemoteRuleEngineServiceClient is the bean that answers it over HTTP.
package cn.com.talrevex.tuia.risk.engine.api.remote;

import cn.com.talrevex.tuia.risk.engine.api.req.TalreVexRuleEngineParam;
import cn.com.talrevex.tuia.risk.engine.api.rsp.RuleEngineResult;

public interface RemoteRuleEngineService {

    /**
     * Runs the rules of the request's scene key on the request.
     */
    RuleEngineResult operator4Talrevex(TalreVexRuleEngineParam param);
}

/*
 * Answers the remote join-status check with one global risk switch read from the injected
 * configuration bean.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskSwitchService;
import cn.com.talrevex.anticheat.center.biz.config.RiskActivityJoinConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 风控模块总开关
 */
@RestController
public class RemoteRiskSwitchServiceImpl implements RemoteRiskSwitchService {

    @Autowired
    private RiskActivityJoinConfig riskActivityJoinConfig;

    @Override
    public Boolean checkJoinStatusByAppId(Long appId) {
        // The result comes solely from the configuration's open switch, so it is the same for
        // every appId passed in.
        return riskActivityJoinConfig.getOpenSwitch();
    }
}

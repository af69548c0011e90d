/*
 * Calls Tencent Cloud's marketing risk API for one request and maps the returned risk level to
 * ACCEPT or REJECT. The RceClient is built lazily from the credentials, endpoint and protocol in
 * RiskActivityJoinConfig, then reused on later calls. execute fills the account with the phone
 * number and its MD5, plus IP, user id, business id, user agent, the configured scene code and the
 * current time in seconds. Call failures are logged and rethrown; a response without a risk level
 * raises AnticheatException.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.enums.RiskDecisionEnum;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;
import cn.com.talrevex.anticheat.center.biz.config.RiskActivityJoinConfig;
import cn.com.talrevex.anticheat.center.biz.enums.TencentRiskLevelEnum;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskTencentRceService;
import cn.com.talrevex.anticheat.center.common.exceptions.AnticheatException;

import com.alibaba.fastjson.JSON;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.rce.v20201103.RceClient;
import com.tencentcloudapi.rce.v20201103.models.AccountInfo;
import com.tencentcloudapi.rce.v20201103.models.InputManageMarketingRisk;
import com.tencentcloudapi.rce.v20201103.models.ManageMarketingRiskRequest;
import com.tencentcloudapi.rce.v20201103.models.ManageMarketingRiskResponse;
import com.tencentcloudapi.rce.v20201103.models.OtherAccountInfo;

import java.util.Objects;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 腾讯云营销风控接口调用
 */
@Service("riskTencentRceService")
public class RiskTencentRceServiceImpl implements RiskTencentRceService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RiskTencentRceServiceImpl.class);

    /**
     * Client built once by getRceClient. It is volatile so that a thread seeing it non-null also
     * sees it fully constructed.
     */
    private volatile RceClient rceClient;

    /**
     * Fixed region passed to the client; only the endpoint and protocol come from config.
     */
    private static final String REGION = "ap-guangzhou";
    
    @Autowired
    private RiskActivityJoinConfig riskActivityJoinConfig;

    private RceClient getRceClient() {
        if (rceClient == null) {
            // Double-checked locking on the class object, so all instances share this one lock
            // while each keeps its own client field.
            synchronized (RiskTencentRceServiceImpl.class) {
                if(rceClient  == null){
                    try {
                        Credential cred = new Credential(riskActivityJoinConfig.getTencentRceSecretId(), riskActivityJoinConfig.getTencentRceSecretKey());
                        HttpProfile httpProfile = new HttpProfile();
                        httpProfile.setEndpoint(riskActivityJoinConfig.getTencentRceEndpoint());
                        httpProfile.setProtocol(riskActivityJoinConfig.getTencentRceProtocol());
                        ClientProfile clientProfile = new ClientProfile();
                        clientProfile.setHttpProfile(httpProfile);
                        rceClient = new RceClient(cred, REGION, clientProfile);
                    } catch (Exception e) {
                        LOGGER.error("Failed to initialize Tencent RCE client", e);
                        throw new RuntimeException("Failed to initialize Tencent RCE client", e);
                    }
                }
            }
        }
        return rceClient;
    }

    @Override
    public RiskRuleEngineResultDto execute(RiskRuleEngineParam param) throws Exception {
        RceClient client = getRceClient();
        ManageMarketingRiskRequest req = new ManageMarketingRiskRequest();
        InputManageMarketingRisk input = new InputManageMarketingRisk();
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountType(10004L);
        OtherAccountInfo otherAccountInfo = new OtherAccountInfo();
        otherAccountInfo.setAccountId(DigestUtils.md5Hex(param.getPhone())); // phone MD5 作为账号ID
        otherAccountInfo.setMobilePhone(param.getPhone());
        accountInfo.setOtherAccount(otherAccountInfo);
        input.setAccount(accountInfo);
        input.setSceneCode(riskActivityJoinConfig.getCnVideoSceneCode());
        input.setUserIp(param.getIp());
        // Post time is in seconds, e.g. 1700000000123 ms becomes 1700000000.
        input.setPostTime(System.currentTimeMillis() / 1000);
        // consumerId must be non-null, since toString is called on it.
        input.setUserId(param.getConsumerId().toString());
        input.setBusinessId(param.getOperatingId());
        input.setUserAgent(param.getUa());
        req.setBusinessSecurityData(input);

        // Stays null if the call throws, so the error log records the response as null.
        ManageMarketingRiskResponse resp = null;
        try {
            resp = client.ManageMarketingRisk(req);
        } catch (Exception e) {
            LOGGER.error("腾讯风控规则引擎执行异常, param={}, request={}, response={}", 
                    JSON.toJSONString(param), JSON.toJSONString(req), JSON.toJSONString(resp), e);
            // The original exception is rethrown unchanged, which execute allows by declaring
            // throws Exception.
            throw e;
        }

        // 如果成功，进行映射
        if (!Objects.isNull(resp) && !Objects.isNull(resp.getData()) && !Objects.isNull(resp.getData().getValue()) && !Objects.isNull(resp.getData().getValue().getRiskLevel())) {
            // Only PASS maps to ACCEPT; any other result of getByRiskLevel, null included, gives
            // REJECT.
            String riskLevel = resp.getData().getValue().getRiskLevel();
            TencentRiskLevelEnum level = TencentRiskLevelEnum.getByRiskLevel(riskLevel);
            RiskRuleEngineResultDto dto = new RiskRuleEngineResultDto();
            dto.setDecision(Objects.equals(level, TencentRiskLevelEnum.PASS) ? RiskDecisionEnum.ACCEPT : RiskDecisionEnum.REJECT);
            return dto;
        }

        // A reply missing data, value or riskLevel is not treated as a pass but raised as an
        // engine error.
        throw new AnticheatException("风控规则引擎执行异常");
    }
}

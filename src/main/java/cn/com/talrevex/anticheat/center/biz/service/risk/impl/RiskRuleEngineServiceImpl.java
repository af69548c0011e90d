/*
 * Sends risk checks to the remote rule engine and turns its reply into an ACCEPT or REJECT
 * decision. Both entry points copy caller fields into a TalreVexRuleEngineParam, MD5-hash the user
 * agent, tag the request with SOURCE, call operator4Talrevex and map isReject to the decision.
 * executeByRoute also sends phone, item, assisted user and account, and lets getSceneKey swap the
 * scene key for a per-app override read from JSON config. A null or unsuccessful engine response
 * is logged with the request and raised as AnticheatException.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.CustomRiskBO;
import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.enums.RiskDecisionEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskSceneMappingEnum;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleParam;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskRuleEngineService;
import cn.com.talrevex.anticheat.center.common.exceptions.AnticheatException;
import cn.com.talrevex.boot.utils.SpringEnvironmentUtils;
import cn.com.talrevex.developer.center.api.utils.WhiteAccessUtil;
import cn.com.talrevex.tuia.risk.engine.api.remote.RemoteRuleEngineService;
import cn.com.talrevex.tuia.risk.engine.api.req.TalreVexRuleEngineParam;
import cn.com.talrevex.tuia.risk.engine.api.rsp.RuleEngineResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service(value = "riskRuleEngineService")
public class RiskRuleEngineServiceImpl implements RiskRuleEngineService {

    private static final Logger log = LoggerFactory.getLogger(RiskRuleEngineServiceImpl.class);
    private static final String SOURCE = "talrevex";
    /**
     * Key passed to WhiteAccessUtil.selectWhiteListJsonConfig to fetch the JSON list of per-app
     * scene key overrides that getSceneKey reads.
     */
    private static final String CUSTOM_RISK = "DZFK_lvcong";

    @Resource
    private RemoteRuleEngineService remoteRuleEngineService;

    /**
     * Builds the engine request from a RiskRuleParam and uses the scene enum's code as the scene
     * key, with no per-app override. A null parameter is rejected with AnticheatException.
     */
    @Override
    public RiskRuleEngineResultDto execute(RiskRuleParam riskRuleParam) {
        if (riskRuleParam == null) {
            throw new AnticheatException("参数错误");
        }
        TalreVexRuleEngineParam request = new TalreVexRuleEngineParam();
        // consumerId and appId must be non-null: toString is called on them before the try block,
        // so a failure here is not logged.
        request.setConsumerId(riskRuleParam.getConsumerId().toString());
        request.setActivityType(riskRuleParam.getActivityType());
        request.setMediaId(riskRuleParam.getAppId().toString());
        request.setActivityShortId(riskRuleParam.getActivityId());
        request.setActivityId(riskRuleParam.getOperatingId());
        request.setSceneKey(riskRuleParam.getScene().getCode());
        request.setTalrevexScene(riskRuleParam.getScene().getType());
        request.setDate(riskRuleParam.getDate());
        request.setIp(riskRuleParam.getIp());
        // A missing UA is sent as null. Otherwise it is hashed as given, without the lowercasing
        // that executeByRoute applies, so the two paths can hash the same agent differently.
        request.setUa(riskRuleParam.getUa() == null ? null : DigestUtils.md5Hex(riskRuleParam.getUa()));
        request.setPlatform(riskRuleParam.getOs());
        request.setAliPayAccount(riskRuleParam.getAliPayAccount());
        request.setAliPayName(riskRuleParam.getAliPayName());
        request.setSource(SOURCE);
        request.setDeviceId(riskRuleParam.getDeviceId());
        // Kept null until the call returns, so the catch block logs whatever response was
        // received, or null.
        RuleEngineResult response = null;
        try {
            // The request is logged only in the test environment, and only when info logging is
            // on.
            if (SpringEnvironmentUtils.isTestEnv() && log.isInfoEnabled()) {
                log.info("风控规则引擎 -入参：={}", JSONObject.toJSONString(request));
            }
            response = remoteRuleEngineService.operator4Talrevex(request);
            // This throw is caught by the catch below, so a null or unsuccessful response is
            // logged once with the request and then rethrown, just like a remote exception.
            if (response == null || !response.isSuccess()) {
                throw new AnticheatException("风控规则引擎执行异常");
            }
        } catch (Exception e) {
            log.error("风控规则引擎执行异常, param={}, request={}, response={}", riskRuleParam, JSON.toJSONString(request),
                    JSON.toJSONString(response), e);
            throw e;
        }

        RiskRuleEngineResultDto result = new RiskRuleEngineResultDto();
        // Only isReject decides the outcome: true gives REJECT, otherwise ACCEPT.
        result.setDecision(response.isReject()
                ? RiskDecisionEnum.REJECT : RiskDecisionEnum.ACCEPT);
        return result;
    }

    /**
     * Works like execute but takes a RiskRuleEngineParam plus a caller-chosen sceneKey. It maps
     * the activity scene through RiskSceneMappingEnum and also sends assisted user, item, phone
     * and account.
     */
    @Override
    public RiskRuleEngineResultDto executeByRoute(RiskRuleEngineParam param, String sceneKey) {
        if (param == null) {
            throw new AnticheatException("参数错误");
        }
        TalreVexRuleEngineParam request = new TalreVexRuleEngineParam();
        request.setConsumerId(param.getConsumerId().toString());
        request.setActivityType(param.getActivityType());
        request.setMediaId(param.getAppId().toString());
        request.setActivityShortId(param.getActivityId());
        request.setActivityId(param.getOperatingId());
        // The scene key sent may be replaced by a per-app override from getSceneKey.
        request.setSceneKey(getSceneKey(param, sceneKey));
        request.setTalrevexScene(RiskSceneMappingEnum.getEnumByActSence(param.getScene()).getType());
        request.setDate(param.getDate());
        request.setIp(param.getIp());
        request.setUa(StringUtils.isBlank(param.getUa()) ? null : DigestUtils.md5Hex(StringUtils.lowerCase(param.getUa())));
        request.setPlatform(param.getOs());
        request.setAliPayAccount(param.getAliPayAccount());
        request.setAliPayName(param.getAliPayName());
        request.setSource(SOURCE);
        request.setDeviceId(param.getDeviceId());
        request.setAssistedUserId(param.getAssistedUserId());
        request.setItemId(param.getItemId());
        request.setPhone(param.getPhone());

        // Account is set only when non-blank, so blank input leaves the request's account at its
        // default.
        if (StringUtils.isNotBlank(param.getAccount())) {
            request.setAccount(param.getAccount());
        }
        RuleEngineResult response = null;
        // Unlike execute, the pre environment is included here, and the raw response is logged
        // too.
        boolean isTestOrPreEnv = SpringEnvironmentUtils.isTestEnv() || SpringEnvironmentUtils.isPreEnv();
        try {
            if (isTestOrPreEnv && log.isInfoEnabled()) {
                log.info("风控规则引擎 -入参：={}", JSONObject.toJSONString(request));
            }
            response = remoteRuleEngineService.operator4Talrevex(request);
            if (isTestOrPreEnv) {
                log.info("风控规则引擎 -响应：={}", JSONObject.toJSONString(response));
            }
            if (response == null || !response.isSuccess()) {
                throw new AnticheatException("风控规则引擎执行异常");
            }
        } catch (Exception e) {
            log.error("风控规则引擎执行异常, param={}, request={}, response={}", param, JSON.toJSONString(request),
                    JSON.toJSONString(response), e);
            throw e;
        }

        RiskRuleEngineResultDto result = new RiskRuleEngineResultDto();
        result.setDecision(response.isReject()
                ? RiskDecisionEnum.REJECT : RiskDecisionEnum.ACCEPT);

        // Rejections log the full param and the engine response at info level in every
        // environment.
        if (result.getDecision() == RiskDecisionEnum.REJECT && log.isInfoEnabled()) {
            log.info("风控拦截,参数={},sceneKey={}", JSONObject.toJSONString(param), sceneKey);
            log.info("风控拦截,推啊响应:{}", JSONObject.toJSONString(response));
        }
        return result;
    }


    /**
     * 风控场景可配置化
     *
     * @return 风控场景
     */
    public String getSceneKey(RiskRuleEngineParam riskRuleEngineParam, String sceneKey) {
        // A missing param, appId or scene means no override can match, so the given sceneKey is
        // returned.
        if (Objects.isNull(riskRuleEngineParam) || riskRuleEngineParam.getAppId() == null || Objects.isNull(riskRuleEngineParam.getScene())) {
            return sceneKey;
        }

        // Config is fetched on every call; a blank config means there are no overrides.
        String riskConfigStr = WhiteAccessUtil.selectWhiteListJsonConfig(CUSTOM_RISK);
        if (StringUtils.isBlank(riskConfigStr)) {
            return sceneKey;
        }
        // 粗略过滤
        if (!riskConfigStr.contains(riskRuleEngineParam.getAppId().toString())) {
            return sceneKey;
        }

        try {
            // The substring check above only skips parsing when the appId's digits never appear.
            // It can pass on other numbers, e.g. appId 12 against a config listing 1234, so the
            // exact appIds match below decides.
            List<CustomRiskBO> customRiskBOList = JSON.parseArray(riskConfigStr, CustomRiskBO.class);
            if (CollectionUtils.isEmpty(customRiskBOList)) {
                return sceneKey;
            }
            // Entries lacking riskScene, appIds or sceneKey are skipped. The first entry whose
            // riskScene equals the scene's value and whose appIds contain the appId supplies the
            // key.
            for (CustomRiskBO customRiskBO : customRiskBOList) {
                if (customRiskBO == null || customRiskBO.getRiskScene() == null || CollectionUtils.isEmpty(customRiskBO.getAppIds())
                        || StringUtils.isBlank(customRiskBO.getSceneKey())) {
                    continue;
                }
                if (Objects.equals(customRiskBO.getRiskScene(), riskRuleEngineParam.getScene().getValue()) && customRiskBO.getAppIds().contains(riskRuleEngineParam.getAppId())) {
                    log.info("定制风控，param:{}, sceneKey:{}", JSON.toJSONString(riskRuleEngineParam), customRiskBO.getSceneKey());
                    return customRiskBO.getSceneKey();
                }
            }
        } catch (Exception e) {
            // Parse or match errors are logged at warn and fall through to the default sceneKey,
            // so a bad config does not fail the request.
            log.warn("定制风控解析异常，走通用风控，param:{}, sceneKey:{}, riskConfig:{}", JSON.toJSONString(riskRuleEngineParam), sceneKey, riskConfigStr, e);
        }

        // Reached when no entry matched.
        return sceneKey;
    }
}

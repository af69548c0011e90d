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

/**
 * @Description : 风控规则引擎服务实现类
 */
@Service("riskRuleEngineService")
public class RiskRuleEngineServiceImpl implements RiskRuleEngineService {

    private static final Logger log = LoggerFactory.getLogger(RiskRuleEngineServiceImpl.class);

    private static final String SOURCE = "talrevex";

    private static final String CUSTOM_RISK = "DZFK_example";

    @Resource
    private RemoteRuleEngineService remoteRuleEngineService;


    @Override
    public RiskRuleEngineResultDto execute(RiskRuleParam param) {

        // 1.参数合法性校验
        if (param == null) {
            throw new AnticheatException("参数错误");
        }
        // 2.组装请求风控规则引擎的参数
        TalreVexRuleEngineParam request = new TalreVexRuleEngineParam();
        // Only param itself is checked above. consumerId, appId and scene are dereferenced
        // directly, so each must be non-null.
        request.setConsumerId(param.getConsumerId().toString());
        request.setActivityType(param.getActivityType());
        request.setMediaId(param.getAppId().toString());
        request.setActivityShortId(param.getActivityId());
        request.setActivityId(param.getOperatingId());
        request.setSceneKey(param.getScene().getCode());
        request.setTalrevexScene(param.getScene().getType());
        request.setDate(param.getDate());
        request.setIp(param.getIp());
        // The UA is sent as an MD5 hex digest of the raw string. Unlike executeByRoute, it is not
        // lower-cased first, so the two methods hash differently cased UAs differently.
        request.setUa(DigestUtils.md5Hex(param.getUa()));
        request.setPlatform(param.getOs());
        request.setAliPayAccount(param.getAliPayAccount());
        request.setAliPayName(param.getAliPayName());
        request.setSource(SOURCE);
        request.setDeviceId(param.getDeviceId());

        // 3.风控规则引擎接口调用
        RuleEngineResult response = null;
        try {
            // The full request is logged only in the test environment.
            if (SpringEnvironmentUtils.isTestEnv() && log.isInfoEnabled()) {
                log.info("风控规则引擎 -入参：={}", JSONObject.toJSONString(request));
            }
            // A null response or one flagged unsuccessful is turned into an exception. It then
            // passes through the catch below, so every failure is logged there once with param,
            // request and response (response may be null) and rethrown to the caller.
            response = remoteRuleEngineService.operator4Talrevex(request);
            if (response == null || !response.isSuccess()) {
                throw new AnticheatException("风控规则引擎执行异常");
            }
        } catch (Exception e) {
            log.error("风控规则引擎执行异常, param={}, request={}, response={}", param, JSON.toJSONString(request), JSON.toJSONString(response), e);
            throw e;
        }

        // 4.构建返回结果
        RiskRuleEngineResultDto result = new RiskRuleEngineResultDto();
        // Only an explicit reject maps to REJECT; every other successful response becomes ACCEPT.
        result.setDecision(response.isReject() ? RiskDecisionEnum.REJECT : RiskDecisionEnum.ACCEPT);
        return result;
    }


    @Override
    public RiskRuleEngineResultDto executeByRoute(RiskRuleEngineParam param, String sceneKey) {

        // 1.参数合法性校验
        if (param == null) {
            throw new AnticheatException("参数错误");
        }
        // 2.组装请求风控规则引擎的参数
        TalreVexRuleEngineParam request = new TalreVexRuleEngineParam();
        request.setConsumerId(param.getConsumerId().toString());
        request.setActivityType(param.getActivityType());
        request.setMediaId(param.getAppId().toString());
        request.setActivityShortId(param.getActivityId());
        request.setActivityId(param.getOperatingId());
        // 命中定制风控配置时使用定制的sceneKey
        request.setSceneKey(getSceneKey(param, sceneKey));
        request.setTalrevexScene(RiskSceneMappingEnum.getEnumByActSence(param.getScene()).getType());
        request.setDate(param.getDate());
        request.setIp(param.getIp());
        // A blank UA is sent as null. Otherwise it is lower-cased before hashing, so "Mozilla" and
        // "mozilla" give the same digest.
        request.setUa(StringUtils.isBlank(param.getUa()) ? null : DigestUtils.md5Hex(StringUtils.lowerCase(param.getUa())));
        request.setPlatform(param.getOs());
        request.setAliPayAccount(param.getAliPayAccount());
        request.setAliPayName(param.getAliPayName());
        request.setSource(SOURCE);
        request.setDeviceId(param.getDeviceId());
        request.setAssistedUserId(param.getAssistedUserId());
        request.setItemId(param.getItemId());
        request.setPhone(param.getPhone());

        // 3.风控规则引擎接口调用
        RuleEngineResult response = null;
        try {
            if (SpringEnvironmentUtils.isTestEnv() && log.isInfoEnabled()) {
                log.info("风控规则引擎 -入参：={}", JSONObject.toJSONString(request));
            }
            response = remoteRuleEngineService.operator4Talrevex(request);
            if (response == null || !response.isSuccess()) {
                throw new AnticheatException("风控规则引擎执行异常");
            }
        } catch (Exception e) {
            log.error("风控规则引擎执行异常, param={}, request={}, response={}", param, JSON.toJSONString(request), JSON.toJSONString(response), e);
            throw e;
        }

        // 4.构建返回结果
        RiskRuleEngineResultDto result = new RiskRuleEngineResultDto();
        result.setDecision(response.isReject() ? RiskDecisionEnum.REJECT : RiskDecisionEnum.ACCEPT);

        if (response.isReject() && log.isInfoEnabled()) {
            log.info("风控拦截,参数={},sceneKey={}", JSONObject.toJSONString(param), sceneKey);
        }
        return result;
    }

    /**
     * Returns a custom scene key when the whitelist config has an entry for this app and scene.
     * Every other outcome (missing input, no config, no match, parse error) falls back to the
     * sceneKey passed in.
     */
    public String getSceneKey(RiskRuleEngineParam param, String sceneKey) {
        if (Objects.isNull(param) || param.getAppId() == null || Objects.isNull(param.getScene())) {
            return sceneKey;
        }

        String riskConfigStr = WhiteAccessUtil.selectWhiteListJsonConfig(CUSTOM_RISK);
        if (StringUtils.isBlank(riskConfigStr)) {
            return sceneKey;
        }

        // A cheap substring test that skips JSON parsing for most apps. It can give false hits
        // (appId 12 is found inside "123"), which is harmless because the parsed appIds are
        // compared exactly below.
        if (!riskConfigStr.contains(param.getAppId().toString())) {
            return sceneKey;
        }

        try {
            List<CustomRiskBO> customRiskBOList = JSON.parseArray(riskConfigStr, CustomRiskBO.class);
            if (CollectionUtils.isEmpty(customRiskBOList)) {
                return sceneKey;
            }

            for (CustomRiskBO customRiskBO : customRiskBOList) {
                // Entries without a scene, app list or scene key are ignored rather than treated
                // as errors.
                if (customRiskBO == null || customRiskBO.getRiskScene() == null
                        || CollectionUtils.isEmpty(customRiskBO.getAppIds())
                        || StringUtils.isBlank(customRiskBO.getSceneKey())) {
                    continue;
                }

                // Both the scene value and the exact appId must match. The first matching entry in
                // config order wins, so overlapping entries are resolved by their position.
                if (Objects.equals(customRiskBO.getRiskScene(), param.getScene().getValue()) && customRiskBO.getAppIds().contains(param.getAppId())) {
                    log.info("定制风控，param:{}, sceneKey:{}", JSON.toJSONString(param), customRiskBO.getSceneKey());
                    return customRiskBO.getSceneKey();
                }
            }
        } catch (Exception e) {
            // Malformed config never blocks the call; the generic scene key is used instead.
            log.warn("定制风控解析异常，走通用风控，param:{}, sceneKey:{}, riskConfig:{}", JSON.toJSONString(param), sceneKey, riskConfigStr, e);
            return sceneKey;
        }

        return sceneKey;
    }

}

/*
 * Screens one risk request through a fixed chain of checks and returns an ACCEPT or REJECT
 * decision, with user-facing copy and sometimes a punish way. The order is: parameter and UA
 * checks, the master switch, scene presence, IP/consumer whitelist, Alipay account domain check,
 * and blacklist. A request that clears all of these is passed to RiskTencentRceService, whose
 * result becomes the response. A blacklist hit also writes a hit record on the shared executor, so
 * the rejection does not wait for the database. Any exception inside execute is caught, and the
 * caller receives a result with decision ACCEPT.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.enums.RiskDecisionEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskPunishWayEnum;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskRuleEngineParam;
import cn.com.talrevex.anticheat.center.api.param.RouteMatchingParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskTencentRceService;
import cn.com.talrevex.anticheat.center.biz.config.AnticheatDebugConfig;
import cn.com.talrevex.anticheat.center.biz.config.RiskActivityJoinConfig;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskHitBlacklistRecordEntity;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskBlackListService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskHitBlacklistRecordService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskTencentRceService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskWhiteListService;
import cn.com.talrevex.anticheat.center.biz.utils.InnerLog;
import cn.com.talrevex.anticheat.center.common.exceptions.AnticheatException;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.threadpool.MonitorRunnable;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.ExecutorService;

import javax.annotation.Resource;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteRiskTencentRceServiceImpl implements RemoteRiskTencentRceService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteRiskTencentRceServiceImpl.class);

    /**
     * Runs the blacklist-hit record writes off the request thread.
     */
    @Resource
    private ExecutorService executorService;

    /**
     * Supplies the master open switch, plus the Alipay whitelist switch and its list of allowed
     * account domains.
     */
    @Autowired
    private RiskActivityJoinConfig riskActivityJoinConfig;

    @Autowired
    private RiskWhiteListService riskWhiteListService;

    @Autowired
    private RiskBlackListService riskBlackListService;

    @Autowired
    private RiskHitBlacklistRecordService riskHitBlacklistRecordService;

    @Autowired
    private AnticheatDebugConfig anticheatDebugConfig;

    @Resource
    private RiskTencentRceService riskTencentRceService;

    @Override
    public RiskRuleEngineResultDto execute(RiskRuleEngineParam param) throws Exception {
        // Set by either catch block so the finally block knows to replace the outcome with ACCEPT.
        boolean eFlag = false;
        RiskRuleEngineResultDto result = new RiskRuleEngineResultDto();
        try {
            InnerLog.innerAccessLog(param);
            if (null == param) {
                result.setCopy("网络错误");
                result.setDecision(RiskDecisionEnum.REJECT);
                LOGGER.info("风控参数为空 param = {}", JSON.toJSONString(param));
                return result;
            }
            // A blank UA is rejected only when the caller sets needCheckUa; otherwise the next
            // check lets a blank UA pass without any screening.
            if(BooleanUtils.isTrue(param.getNeedCheckUa()) && StringUtils.isBlank(param.getUa())) {
                result.setCopy("网络错误");
                result.setDecision(RiskDecisionEnum.REJECT);
                LOGGER.info("ua为空 param = {}", JSON.toJSONString(param));
                return result;
            }
            if (StringUtils.isBlank(param.getUa())) {
                result.setDecision(RiskDecisionEnum.ACCEPT);
                LOGGER.info("风控参数为空，或者ua为空");
                return result;
            }
            // ACCEPT is set here so the early returns below (switch off, whitelist hit) pass
            // without setting the decision again.
            result.setDecision(RiskDecisionEnum.ACCEPT);
            Boolean openSwitch = riskActivityJoinConfig.getOpenSwitch();
            if (BooleanUtils.isFalse(openSwitch)) {
                return result;
            }
            // The scene must be non-null before the blacklist lookup and the async hit record,
            // because both call getScene().getValue().
            if (param.getScene() == null) {
                result.setCopy("网络错误");
                result.setDecision(RiskDecisionEnum.REJECT);
                LOGGER.info("风控场景为空 param = {}", JSON.toJSONString(param));
                return result;
            }
            //白名单
            RiksWhitelistMatchingParam riksWhitelistMatchingParam = new RiksWhitelistMatchingParam();
            riksWhitelistMatchingParam.setAppId(param.getAppId());
            riksWhitelistMatchingParam.setConsumerId(param.getConsumerId());
            riksWhitelistMatchingParam.setIp(param.getIp());
            riksWhitelistMatchingParam.setRiskSence(param.getScene());
            Boolean hitWhite = riskWhiteListService.riskWhitelistMatching(riksWhitelistMatchingParam);
            if (BooleanUtils.isTrue(hitWhite)) {
                return result;
            }
            //校验支付宝账号白名单
            if (validateAlipayAccount(param, result)) return result;
            //黑名单
            Integer hitBlacklist = riskBlackListService.riskBlacklistMatchingType(param.getAppId(), param.getScene().getValue(), param.getIp(), param.getConsumerId());
            // A non-null value is the type of blacklist that matched, and it is saved as
            // blacklistType in the hit record.
            if (ObjectUtil.isNotNull(hitBlacklist)) {
                this.addblackListHitRecodToDB(param, hitBlacklist);
                result.setCopy("网络错误");
                result.setDecision(RiskDecisionEnum.REJECT);
                result.setPunish(RiskPunishWayEnum.INTERRUPT_AND_POINT_OUT);
                return result;
            }
            //腾讯云风控接口
            result = riskTencentRceService.execute(param);
            anticheatDebugConfig.debugInfo(JSON.toJSONString(result));
            InnerLog.innerResultLog(result);
            if(RiskDecisionEnum.REJECT.equals(result.getDecision())){
                LOGGER.info("风控系统拦截----param：{} result={}",JSON.toJSONString(param),JSON.toJSONString(result));
            }
            return result;
        } catch (AnticheatException e) {
            LOGGER.warn("风控规则引擎执行接口异常, param={}", param, e);
            eFlag = true;
            throw new BizException(e.getMessage());
        } catch (Exception e) {
            LOGGER.error("风控规则引擎执行接口错误, param={}", param, e);
            eFlag = true;
            throw e;
        } finally {
            // Returning from finally cancels the exception pending from either catch, so callers
            // never receive BizException or the rethrown error. Instead they get the current
            // result with its decision forced to ACCEPT.
            if (eFlag) {
                result.setDecision(RiskDecisionEnum.ACCEPT);
                LOGGER.warn("风控系统异常，返回通过");
                return result;
            }
        }
    }

    /**
     * Builds and saves the hit record in a task on executorService. The returned Future is
     * dropped, so save failures never reach execute.
     */
    private void addblackListHitRecodToDB(final RiskRuleEngineParam param, Integer hitBlacklist) {
        executorService.submit(new MonitorRunnable(new Runnable() {
            @Override
            public void run() {
                RiskHitBlacklistRecordEntity entity = new RiskHitBlacklistRecordEntity();
                entity.setActivityId(param.getActivityId());
                // A null activity type is stored as null; otherwise it is widened to long.
                entity.setActivityType(null == param.getActivityType() ? null : param.getActivityType().longValue());
                entity.setAlipayAccount(param.getAliPayAccount());
                entity.setAlipayName(param.getAliPayName());
                entity.setAppId(param.getAppId());
                entity.setAppItemId(param.getItemId());
                entity.setAssistedUserId(param.getAssistedUserId());
                entity.setBlacklistType(hitBlacklist);
                entity.setConsumerId(param.getConsumerId());
                entity.setDeviceId(param.getDeviceId());
                entity.setIp(param.getIp());
                entity.setPlatform(param.getOs());
                // Safe to dereference because execute rejects a null scene before any blacklist
                // check.
                entity.setRiskSence(param.getScene().getValue());
                // Limits stored UA to 250 characters; for example, a 300-character UA keeps its
                // first 250, while a null UA is stored as null.
                if (null != param.getUa() && param.getUa().length() > 250) {
                    entity.setUa(param.getUa().substring(0, 250));
                } else {
                    entity.setUa(param.getUa());
                }
                riskHitBlacklistRecordService.save(entity);
            }

        }));
    }

    private boolean validateAlipayAccount(RiskRuleEngineParam param, RiskRuleEngineResultDto result) {
        if (BooleanUtils.isTrue(riskActivityJoinConfig.getAlipayWhiteOpenSwitch()) && StringUtils.isNotBlank(param.getAliPayAccount()) && param.getAliPayAccount().indexOf("@") > -1) {
            // Commons-lang split ignores empty tokens, so "@a.com" yields one element and is
            // rejected by the length check.
            String[] suffix = StringUtils.split(param.getAliPayAccount(), '@');
            if (suffix.length != 2 || !riskActivityJoinConfig.getAlipayWhiteAccountList().contains(suffix[1])) {
                LOGGER.info("风控拦截,参数={},支付宝账号不对", JSONObject.toJSONString(param));
                result.setDecision(RiskDecisionEnum.REJECT);
                result.setCopy("请使用常用邮箱账号提现");
                return true;
            }
        }
        return false;
    }

    private RouteMatchingParam convertToRouteParam(RiskRuleEngineParam param) {
        RouteMatchingParam matchingParam = new RouteMatchingParam();
        matchingParam.setActivityType(param.getActivityType());
        matchingParam.setBizEnum(param.getBizEnum());
        matchingParam.setLabel(param.getLabel());
        matchingParam.setProjectId(param.getProjectId());
        matchingParam.setSenceEnum(param.getScene());
        return matchingParam;
    }

}

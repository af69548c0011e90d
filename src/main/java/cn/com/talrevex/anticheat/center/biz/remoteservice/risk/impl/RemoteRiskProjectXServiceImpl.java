/*
 * Applies per-project risk rules to a participation request using three Redis lists: the IPs seen
 * for a consumer, the UA hashes seen for a consumer, and the consumer ids seen for an IP. execute
 * checks the on/off switch and the UA first, then records the request through log, then rejects
 * when any list holds more entries than its limit. Each list expires at the next local midnight,
 * so the counts are per day. Unexpected errors leave the default ACCEPT decision in place.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskRuleEngineResultDto;
import cn.com.talrevex.anticheat.center.api.enums.RiskDecisionEnum;
import cn.com.talrevex.anticheat.center.api.param.RiskProjectxParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskProjectXService;
import cn.com.talrevex.anticheat.center.biz.config.RiskActivityJoinConfig;
import cn.com.talrevex.anticheat.center.biz.constant.RedisKeyFactory;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.cache.AdvancedCacheClient;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 星速台风控
 */
@RestController
public class RemoteRiskProjectXServiceImpl implements RemoteRiskProjectXService {

    private final static Logger LOGGER = LoggerFactory.getLogger(RemoteRiskProjectXServiceImpl.class);

    /**
     * 同一用户对应IP上限
     */
    private final static int IP_LIMIT = 6;

    /**
     * 同一用户对应UA上限
     */
    private final static int UA_LIMIT = 5;

    /**
     * 同一IP对应用户上限
     */
    private final static int CID_LIMIT = 60;

    /**
     * 开关为0时，不控制
     */
    private final static int OFF_SWITCH = 0;

    /**
     * UA黑名单
     */
    private final static String UA_WINDOWS = "windows";

    @Resource(name="redisTemplate")
    private AdvancedCacheClient advancedCacheClient;

    @Autowired
    private RiskActivityJoinConfig riskActivityJoinConfig;

    @Override
    public void log(RiskProjectxParam param) throws BizException {
        if(param == null || param.getConsumerId() == null || param.getProjectId() == null || param.getIp() == null){
            throw new BizException("参数异常");
        }
        if(LOGGER.isInfoEnabled()){
            LOGGER.info("星速台活动风控日志,参数={}", JSONObject.toJSONString(param));
        }
        // 同一用户ID对应IP数量上限
        try {
            // Records this IP under the consumer's key; the UA and per-IP consumer lists follow in
            // the same try, so one Redis failure skips the writes after it.
            redisLog(getIpKey(param.getProjectId(), param.getConsumerId()), param.getIp(), IP_LIMIT);

            // ua md5
            if(StringUtils.isNotBlank(param.getUa())){
                // The UA is lowercased before hashing, so UAs that differ only in case count as
                // one entry.
                String converUa = DigestUtils.md5Hex(param.getUa().toLowerCase());
                redisLog(getUAKey(param.getProjectId(), param.getConsumerId()), converUa, UA_LIMIT);
            }

            // 同一IP对应用户ID上限
            redisLog(getCidKey(param.getProjectId(), param.getIp()), String.valueOf(param.getConsumerId()), CID_LIMIT);

        }catch (Exception e){
            LOGGER.warn("星速台活动风控日志记录异常,param = {}",JSONObject.toJSONString(param));
        }
    }


    /**
     * Appends a value only if it is new and the list holds at most limit entries, so the list
     * stops at limit + 1. For IP_LIMIT 6, the seventh distinct IP is stored and later ones are
     * not.
     */
    private void redisLog(String key, String value, int limit){
        Object obj = advancedCacheClient.get(key);
        // The expiry runs to the next midnight: a write at 23:00:00 gets 3600 seconds. Every write
        // resets it to that same midnight.
        LocalDateTime time = LocalDateTime.now().plusDays(1l).withHour(0).withMinute(0).withSecond(0).withNano(0);
        long keepLiveTime = ChronoUnit.SECONDS.between(LocalDateTime.now(),time);
        if(Objects.isNull(obj)){
            advancedCacheClient.set(key, Lists.newArrayList(value), (int) keepLiveTime, TimeUnit.SECONDS);
        }else {
            List<String> values = convertObjToList(obj);
            if(!values.contains(value) && values.size() < limit + 1){
                values.add(value);
                advancedCacheClient.set(key,values, (int) keepLiveTime, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Returns ACCEPT by default. The decision becomes REJECT when the switch is on and the UA
     * contains "windows", or when one of the three limits is exceeded; when the switch is 0, the
     * request is accepted without logging or checks.
     */
    @Override
    public RiskRuleEngineResultDto execute(RiskProjectxParam param) throws BizException {
        if(param == null || param.getConsumerId() == null || param.getProjectId() == null || param.getIp() == null){
            throw new BizException("参数异常");
        }
        RiskRuleEngineResultDto dto = new RiskRuleEngineResultDto();
        dto.setDecision(RiskDecisionEnum.ACCEPT);
        try{
            // 开关
            if(riskActivityJoinConfig.getProjectxOpenSwitch() != null &&
                    OFF_SWITCH == riskActivityJoinConfig.getProjectxOpenSwitch()){
                return dto;
            }

            // UA 黑名单
            if(StringUtils.isNotBlank(param.getUa()) && param.getUa().toLowerCase().contains(UA_WINDOWS)){
                dto.setDecision(RiskDecisionEnum.REJECT);
                return dto;
            }

            // 数据日志
            log(param);

            // 同一用户ID对应IP数量上限
            if(beyondLimit(getIpKey(param.getProjectId(), param.getConsumerId()), IP_LIMIT)){
                dto.setDecision(RiskDecisionEnum.REJECT);
                LOGGER.info("同一用户ID对应的IP数量上限拦截");
                return dto;
            }

            // 同一用户ID对应UA数量上限
            if(beyondLimit(getUAKey(param.getProjectId(), param.getConsumerId()), UA_LIMIT)){
                dto.setDecision(RiskDecisionEnum.REJECT);
                LOGGER.info("同一用户ID对应的UA数量上限拦截");
                return dto;
            }

            // 同一IP对应用户ID上限
            if(beyondLimit(getCidKey(param.getProjectId(), param.getIp()), CID_LIMIT)){
                dto.setDecision(RiskDecisionEnum.REJECT);
                LOGGER.info("同一IP对应的用户id数量上限拦截");
                return dto;
            }
        }catch (BizException be){
            throw be;
        }catch (Exception e){
            LOGGER.warn("星速台活动风控 执行异常,param = {}",JSONObject.toJSONString(param));
        }
        return dto;
    }

    private boolean beyondLimit(String key, int limit){
        Object obj = advancedCacheClient.get(key);
        if(obj == null){
            return false;
        }
        List<String> values = convertObjToList(obj);
        // A list of size limit + 1, which is the most redisLog stores, is the one case that gives
        // true.
        if(values.size() > limit){
            return true;
        }
        return false;
    }

    /**
     * Only an ArrayList is read, with each element cast to String; any other cached type counts as
     * an empty list, so beyondLimit returns false for it.
     */
    private List<String> convertObjToList(Object obj){
        if(obj instanceof ArrayList){
            List<String> values = Lists.newArrayList();
            for(Object o : (List<?>)obj){
                values.add(String.class.cast(o));
            }
           return values;
        }
       return Collections.emptyList();
    }

    private String getIpKey(String projectId, Long consumerId){
        // The key is the K021 prefix, then the project id, an underscore and the consumer id; the
        // two builders below differ only in prefix and last part.
        return RedisKeyFactory.K021.toString() + projectId + ("_") + consumerId;
    }

    private String getUAKey(String projectId, Long consumerId){
        return RedisKeyFactory.K022.toString() + projectId + ("_") + consumerId;
    }

    private String getCidKey(String projectId, String ip){
        return RedisKeyFactory.K023.toString() + projectId + ("_") + ip;
    }

}

/*
 * Tracks, for each consumer, app and activity, the highest number of help actions seen from any
 * single IP and user-agent pair. The bean registers itself with DataServerHandlerManager after
 * construction. countService bumps a counter keyed by the IP and user-agent string, then raises a
 * stored maximum when that counter goes past it. getService reads that maximum back. Both do
 * nothing, or return 0, unless the USER_MAX_IP_UA_HELPED switch is open and the needed fields are
 * present.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules.dataserverhandler;

import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;
import cn.com.talrevex.anticheat.center.biz.enums.HbaseKeyEnum;
import cn.com.talrevex.anticheat.center.biz.service.redis.TalrevexRedisRiskService;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandler;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandlerManager;
import cn.com.talrevex.anticheat.center.biz.service.rules.SwitchService;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SingleIpUaMaxHelpHandler implements DataServerHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(SingleIpUaMaxHelpHandler.class);

    @Autowired
    private SwitchService switchService;

    @Autowired
    private TalrevexRedisRiskService talrevexRedisRiskService;


    @PostConstruct
    public void init() {
        DataServerHandlerManager.registerHandler(this);
    }

    @Override
    public <T extends TalrevexBaseModel> void countService(T model) {
        if(model == null) {return ;}
        // Only HelpCodeModel carries the IP and user agent this rule counts; other model types are
        // ignored.
        if(!(model instanceof HelpCodeModel)) {return ;}
        HelpCodeModel helpCodeModel = (HelpCodeModel) model;

        Long consumerId = helpCodeModel.getConsumerId();
        Long appId = helpCodeModel.getAppId();
        Long activityId = helpCodeModel.getActivityId();
        String ip = helpCodeModel.getIp();
        String ua = helpCodeModel.getUa();
        if(!switchService.getIsOpen(AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED) || consumerId == null || appId == null || activityId == null || StringUtils.isEmpty(ip) || StringUtils.isEmpty(ua)) {return ;}
        String hbaseMaxKey = getIpMapHbaseKey(consumerId, appId, activityId, "ipUaMaxHelpNum");
        String hbaseKey = getIpMapHbaseKey(consumerId, appId, activityId, ip + ua);
        // The pair's counter is incremented, and its new value is compared with the stored
        // maximum. The maximum is written only when it is missing or smaller; for example, counter
        // 3 against a stored 2 writes 3, while counter 2 against a stored 3 writes nothing.
        Long cIpMax = talrevexRedisRiskService.increaseByKey(hbaseKey,1L);
        Long ipMax = talrevexRedisRiskService.findByRowKey(hbaseMaxKey);
        if(ipMax == null || ipMax < cIpMax){
            talrevexRedisRiskService.upsert(hbaseMaxKey,cIpMax);
        }
    }

    private String getIpMapHbaseKey(Long consumerId, Long appId, Long activityId, String ipUa){
        return HbaseKeyEnum.K004.toString() + consumerId + "_" + appId + "_" + activityId + "_" + ipUa;
    }
    @Override
    public Long getService(TalrevexActivityModel model) {
        if(model == null) {return 0L;}
        Long consumerId = model.getConsumerId();
        Long appId = model.getAppId();
        Long activityId = model.getActivityId();
        if(!switchService.getIsOpen(AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED) || consumerId == null || appId == null || activityId == null) {return 0L;}
        String hbaseMaxKey = getIpMapHbaseKey(consumerId, appId, activityId, "ipUaMaxHelpNum");
        Long ipMax = talrevexRedisRiskService.findByRowKey(hbaseMaxKey);
        // A missing maximum reads as 0.
        return (ipMax == null) ? 0L : ipMax;
    }

    @Override
    public Long setAndGetService(TalrevexActivityModel model) {
        // This rule has no combined set-and-read path; callers always get 0 after the warning is
        // logged.
        LOGGER.warn("单个ip助力最大次数统计规则不支持设置后直接取值");
        return 0L;
    }

    @Override
    public AnticheatSwitchEnum getServerNum() {
        // Returns the same switch that gates both counting and reading in this handler.
        return AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED;
    }
}

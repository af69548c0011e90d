package cn.com.talrevex.anticheat.center.biz.service.rules.dataserverhandler;

import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;
import cn.com.talrevex.anticheat.center.biz.enums.HbaseKeyEnum;
import cn.com.talrevex.anticheat.center.biz.service.hbase.TalrevexHbaseRiskService;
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
    private TalrevexHbaseRiskService talrevexHbaseRiskService;

    /**
     * Registers itself once it has been injected, so the manager can reach it.
     */
    @PostConstruct
    public void init() {
        DataServerHandlerManager.registerHandler(this);
    }

    @Override
    public <T extends TalrevexBaseModel> void countService(T model) {
        if (model == null) {
            return;
        }
        // Only help-code events carry the ip and ua counted here; other models are ignored.
        if (!(model instanceof HelpCodeModel)) {
            return;
        }
        HelpCodeModel helpCodeModel = (HelpCodeModel) model;
        Long consumerId = helpCodeModel.getConsumerId();
        Long appId = helpCodeModel.getAppId();
        Long activityId = helpCodeModel.getActivityId();
        String ip = helpCodeModel.getIp();
        String ua = helpCodeModel.getUa();
        // Nothing is counted unless the switch is on and all three ids plus ip and ua are present.
        if (switchService.getIsOpen(AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED) && (consumerId != null) &&
                (appId != null) && (activityId != null) && !StringUtils.isEmpty(ip) && !StringUtils.isEmpty(ua)) {
            // The max row shares the per-user prefix with the per-ip+ua counters but uses a fixed
            // suffix.
            String hbaseMaxKey = getIpMapHbaseKey(consumerId, appId, activityId, "ipUaMaxHelpNum");
            String hbaseKey = getIpMapHbaseKey(consumerId, appId, activityId, ip + ua);
            // Keeps the highest count of any single ip+ua pair. For example, pair counters at 3
            // and 5 leave a stored max of 5.
            Long cIpMax = talrevexHbaseRiskService.increaseByKey(hbaseKey, 1L);
            Long ipMax = talrevexHbaseRiskService.findByRowKey(hbaseMaxKey);
            if ((ipMax == null) || (ipMax < cIpMax)) {
                talrevexHbaseRiskService.upsert(hbaseMaxKey, cIpMax);
            }

        }
    }

    private String getIpMapHbaseKey(Long consumerId, Long appId, Long activityId, String ipUa) {
        // consumerId 12, appId 3 and activityId 7 give the K004 text, then "12_3_7_", then the
        // suffix. ip and ua are joined with no separator.
        return HbaseKeyEnum.K004.toString() + consumerId + "_" + appId + "_" + activityId + "_" + ipUa;
    }

    @Override
    public Long getService(TalrevexActivityModel model) {
        if (model == null) {
            return 0L;
        }
        Long consumerId = model.getConsumerId();
        Long appId = model.getAppId();
        Long activityId = model.getActivityId();
        if (switchService.getIsOpen(AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED) &&
                (consumerId != null) && (appId != null) && (activityId != null)) {
            String hbaseMaxKey = getIpMapHbaseKey(consumerId, appId, activityId, "ipUaMaxHelpNum");
            Long ipMax = talrevexHbaseRiskService.findByRowKey(hbaseMaxKey);
            // 0 also stands for no stored max, a closed switch or a missing id.
            return ipMax == null ? 0 : ipMax;

        }
        return 0L;
    }

    @Override
    public Long setAndGetService(TalrevexActivityModel model) {
        //单个uaip助力最大次数统计规则不支持设置后直接取值
        LOGGER.warn("单个ip助力最大次数统计规则不支持设置后直接取值");
        // Always 0; values are only recorded by countService.
        return 0L;
    }

    @Override
    public AnticheatSwitchEnum getServerNum() {
        return AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED;
    }
}

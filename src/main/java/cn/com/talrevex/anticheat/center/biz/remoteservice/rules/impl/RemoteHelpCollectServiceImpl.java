/*
 * Receives help records and passes each one, as a HelpCodeModel, to every handler that
 * DataServerHandlerManager.getHandlers() returns; the other two entry points build a model and
 * funnel into countHelp.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules.impl;

import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;
import cn.com.talrevex.anticheat.center.api.remoteservice.rules.RemoteHelpCollectService;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandler;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandlerManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

/**
 * 助力数据收集：每条助力交给所有已注册的统计服务
 */
@RestController
public class RemoteHelpCollectServiceImpl implements RemoteHelpCollectService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteHelpCollectServiceImpl.class);

    @Override
    public void countUserTimesWithIp(Long activityId, Long consumerId, Long helpConsumerId, String ip, Long firstLevelId) {
        LOGGER.info("助力记录, activityId={}, consumerId={}, helpConsumerId={}, ip={}, firstLevelId={}",
                activityId, consumerId, helpConsumerId, ip, firstLevelId);
        HelpCodeModel model = new HelpCodeModel();
        model.setActivityId(activityId);
        model.setConsumerId(consumerId);
        model.setHelpConsumerId(helpConsumerId);
        model.setIp(ip);
        countHelp(model);
    }

    @Override
    public void countHelp(HelpCodeModel codeModel) {
        // Handlers run in turn on the calling thread with the same model object; an exception from
        // one ends the loop before the later handlers.
        for (DataServerHandler handler : DataServerHandlerManager.getHandlers()) {
            handler.countService(codeModel);
        }
    }

    @Override
    public void transfer(Long sourceUser, Long targetUser, Long activityId) {
        // The source user is recorded as the helper and the target as the helped consumer, with no
        // IP: transfer(7, 9, 1) counts consumer 9 helped by 7 in activity 1.
        HelpCodeModel model = new HelpCodeModel();
        model.setActivityId(activityId);
        model.setConsumerId(targetUser);
        model.setHelpConsumerId(sourceUser);
        countHelp(model);
    }
}

/*
 * Single entry point for anti-cheat checks: it looks up the AntiSceneHandler registered for the
 * scene's type and asks it whether the model hits a rule. Every other path (null input, no
 * handler, perf-test traffic or an exception) returns false, meaning not hit.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.api.remoteservice.rules.RemoteTalrevexAntiService;
import cn.com.talrevex.anticheat.center.biz.handler.AntiSceneHandler;
import cn.com.talrevex.anticheat.center.biz.handler.AntiSceneHandlerRegister;
import cn.com.talrevex.boot.perftest.PerfTestContext;
import cn.com.talrevex.boot.utils.SpringEnvironmentUtils;

import com.alibaba.fastjson.JSON;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

/**
 * 风控总调用入口
 */
@RestController
public class RemoteTalrevexAntiServiceImpl implements RemoteTalrevexAntiService {

    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteTalrevexAntiServiceImpl.class);

    /**
     * 风控调用
     */
    @Override
    public boolean excute(RuleSceneEnum sceneEnum, TalrevexBaseModel model) {
        boolean result = false;
        try {
            if (sceneEnum == null || model == null) {
                return false;
            }
            // Handlers are looked up in a registry by sceneEnum.getType(); a scene with no
            // registered handler is treated as not hit.
            AntiSceneHandler scenehandler = AntiSceneHandlerRegister.getHandler(sceneEnum.getType());
            if (scenehandler != null) {
                result = scenehandler.isHitRule(model);
            } else {
                return false;
            }

            // The model is serialized to JSON and logged only outside production.
            if (!SpringEnvironmentUtils.isProdEnv() && LOGGER.isInfoEnabled()) {
                LOGGER.info("风控规则调用, scene={}, model={}, result={}", sceneEnum, JSON.toJSONString(model), result);
            }
            // The handler has already run, so perf-test requests still go through the rules, but
            // they are always reported as not hit.
            if (PerfTestContext.isCurrentInPerfTestMode()) {
                return false;
            }
        } catch (Exception e) {
            LOGGER.error("防作弊检测出现异常,开始降级", e);
            return false;
        }
        return result;
    }

}

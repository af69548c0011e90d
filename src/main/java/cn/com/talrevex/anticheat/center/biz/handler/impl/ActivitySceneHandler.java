/*
 * Runs the activity-scene check. After Spring builds the bean, it registers itself under the
 * ACTIVITY scene type. Each isHitRule call first walks every data-server handler to fill counts
 * missing from the model, then hands the model alone to the rule executor and returns its verdict.
 */
package cn.com.talrevex.anticheat.center.biz.handler.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;
import cn.com.talrevex.anticheat.center.biz.handler.AntiSceneHandler;
import cn.com.talrevex.anticheat.center.biz.handler.AntiSceneHandlerRegister;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandler;
import cn.com.talrevex.anticheat.center.biz.service.rules.DataServerHandlerManager;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleExcuteService;

import com.google.common.collect.Lists;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 活动场景：先用已注册的统计服务补齐模型中的计数，再执行活动场景的规则
 */
@Service
public class ActivitySceneHandler implements AntiSceneHandler<TalrevexActivityModel> {

    @Autowired
    private RuleExcuteService ruleExcuteService;

    @PostConstruct
    public void init() {
        // Registration is keyed by getSceneType, so a later handler registering the same type
        // replaces this one.
        AntiSceneHandlerRegister.registerHandler(this);
    }

    @Override
    public Integer getSceneType() {
        return RuleSceneEnum.ACTIVITY.getType();
    }

    @Override
    public boolean isHitRule(TalrevexActivityModel param) {
        // The model is changed in place before runRule, so the filled counts are on the object the
        // rules receive and stay on it after the call.
        for (DataServerHandler handler : DataServerHandlerManager.getHandlers()) {
            fillCount(param, handler);
        }
        return ruleExcuteService.runRule(RuleSceneEnum.ACTIVITY, Lists.<Object>newArrayList(param));
    }

    /**
     * A count the caller already set is kept; only the missing ones are read.
     */
    private void fillCount(TalrevexActivityModel model, DataServerHandler handler) {
        // Only the USER_MAX_IP_UA_HELPED handler writes. If several such handlers exist, the first
        // to return a non-null value wins, since the null check then skips the rest.
        if (handler.getServerNum() == AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED && model.getMaxIpUaHelped() == null) {
            model.setMaxIpUaHelped(handler.getService(model));
        }
    }
}

package cn.com.talrevex.anticheat.center.biz.handler.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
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
        AntiSceneHandlerRegister.registerHandler(this);
    }

    @Override
    public Integer getSceneType() {
        return RuleSceneEnum.ACTIVITY.getType();
    }

    @Override
    public boolean isHitRule(TalrevexActivityModel param) {
        for (DataServerHandler handler : DataServerHandlerManager.getHandlers()) {
            fillCount(param, handler);
        }
        return ruleExcuteService.runRule(RuleSceneEnum.ACTIVITY, Lists.<Object>newArrayList(param));
    }

    /**
     * A count the caller already set is kept; only the missing ones are read.
     */
    private void fillCount(TalrevexActivityModel model, DataServerHandler handler) {
        switch (handler.getServerNum()) {
            case USER_IP:
                if (model.getUserIpNum() == null) {
                    model.setUserIpNum(handler.getService(model));
                }
                break;
            case USER_BE_HELPED:
                if (model.getBeHelpedNum() == null) {
                    model.setBeHelpedNum(handler.getService(model));
                }
                break;
            case USER_MAX_IP_HELPED:
                if (model.getMaxIpHelped() == null) {
                    model.setMaxIpHelped(handler.getService(model));
                }
                break;
            case IP_UA_CIDNUM:
                if (model.getIpUaCidNum() == null) {
                    model.setIpUaCidNum(handler.getService(model));
                }
                break;
            case IP_ASK:
                if (model.getIpAskNum() == null) {
                    model.setIpAskNum(handler.getService(model));
                }
                break;
            case IP_USERNUM:
                if (model.getIpUserNum() == null) {
                    model.setIpUserNum(handler.getService(model));
                }
                break;
            case USER_MAX_IP_UA_HELPED:
                if (model.getMaxIpUaHelped() == null) {
                    model.setMaxIpUaHelped(handler.getService(model));
                }
                break;
            case USER_IP_TOTAL_HELPED:
                if (model.getIpTotalHelped() == null) {
                    model.setIpTotalHelped(handler.getService(model));
                }
                break;
            case DAY_IP_USERNUM:
                if (model.getDayIpUserNum() == null) {
                    model.setDayIpUserNum(handler.getService(model));
                }
                break;
            case DAY_INVITE_USERNUM:
                if (model.getDayUserInviteNum() == null) {
                    model.setDayUserInviteNum(handler.getService(model));
                }
                break;
            case USER_IP_NUM_1HOUR:
                if (model.getUserIpNumIn1Hour() == null) {
                    model.setUserIpNumIn1Hour(handler.getService(model));
                }
                break;
            case IP_UA_CIDNUM_1DAY:
                if (model.getIpUaCidNumIn1Day() == null) {
                    model.setIpUaCidNumIn1Day(handler.getService(model));
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Runs the trade-scene check. Once Spring builds the bean, it registers itself under the TRADE
 * scene type, and isHitRule passes the model unchanged to the rule executor and returns its
 * verdict.
 */
package cn.com.talrevex.anticheat.center.biz.handler.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.biz.handler.AntiSceneHandler;
import cn.com.talrevex.anticheat.center.biz.handler.AntiSceneHandlerRegister;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleExcuteService;

import com.google.common.collect.Lists;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 交易场景：统计服务只服务活动模型，这里直接执行交易场景的规则
 */
@Service
public class TradeSceneHandler implements AntiSceneHandler<TalrevexBaseModel> {

    @Autowired
    private RuleExcuteService ruleExcuteService;

    @PostConstruct
    public void init() {
        AntiSceneHandlerRegister.registerHandler(this);
    }

    @Override
    public Integer getSceneType() {
        return RuleSceneEnum.TRADE.getType();
    }

    @Override
    public boolean isHitRule(TalrevexBaseModel param) {
        // The explicit <Object> type argument builds a List<Object> holding just this model,
        // rather than a List<TalrevexBaseModel>.
        return ruleExcuteService.runRule(RuleSceneEnum.TRADE, Lists.<Object>newArrayList(param));
    }
}

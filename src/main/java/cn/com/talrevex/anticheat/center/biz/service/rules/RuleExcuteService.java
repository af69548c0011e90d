package cn.com.talrevex.anticheat.center.biz.service.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;

import java.util.List;

/**
 * Runs the rule base of one scene against a list of messages.
 */
public interface RuleExcuteService {

    /**
     * 执行场景规则
     * @param sceneCode 规则场景代码
     * @param cheatMessages 作弊消息集合
     */
    boolean runRule(RuleSceneEnum sceneCode, List<Object> cheatMessages);
}

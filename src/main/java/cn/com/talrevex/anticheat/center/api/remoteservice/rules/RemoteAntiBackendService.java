/*
 * Remote contract for managing anti-cheat rules by scene. delete, add and update change one rule
 * by key and return a change result, refresh reloads a scene's rules, and open persists
 * lottery-related actions for one rule.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeResultDto;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface RemoteAntiBackendService {

    /**
     * The three change methods declare no BizException and return a result object, unlike refresh
     * and open, which return a Boolean.
     */
    RuleChangeResultDto delete(RuleSceneEnum sceneEnum, String ruleKey);

    RuleChangeResultDto add(RuleSceneEnum sceneEnum, String ruleKey, String content);

    RuleChangeResultDto update(RuleSceneEnum sceneEnum, String ruleKey, String content);

    /**
     * 刷新规则
     *
     * @param sceneEnum
     * @return
     * @throws BizException
     */
    Boolean refresh(RuleSceneEnum sceneEnum) throws BizException;

    /**
     * 持久化抽奖相关的动作
     *
     * @param sceneEnum
     * @param ruleKey
     * @return
     */
    Boolean open(RuleSceneEnum sceneEnum, String ruleKey) throws BizException;
}

package cn.com.talrevex.anticheat.center.api.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeResultDto;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Blacklist edits by scene and key. add and update also take a type giving the reason; delete
 * needs only the key. Results come back as RuleChangeResultDto, not DubboResult.
 */
@AdvancedFeignClient
public interface RemoteAntiBackendService {

    /**
     * 根据key删除黑名单
     * @param scene 规则场景
     * @param key   黑名单key
     * @return      变更结果
     */
    RuleChangeResultDto delete(RuleSceneEnum scene, String key);

    /**
     * 根据key增加黑名单
     * @param scene 规则场景
     * @param key   黑名单key
     * @param type  原因
     * @return      变更结果
     */
    RuleChangeResultDto add(RuleSceneEnum scene, String key, String type);

    /**
     * 根据key更新黑名单
     * @param scene 规则场景
     * @param key   黑名单key
     * @param type  原因
     * @return      变更结果
     */
    RuleChangeResultDto update(RuleSceneEnum scene, String key, String type);
}

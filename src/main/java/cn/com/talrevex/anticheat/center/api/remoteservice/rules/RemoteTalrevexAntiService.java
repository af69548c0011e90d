package cn.com.talrevex.anticheat.center.api.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Takes the base model type, so a subclass such as TalrevexActivityModel can be passed for a scene.
 */
@AdvancedFeignClient
public interface RemoteTalrevexAntiService {

    /**
     * 风险检测
     * @param scene 规则场景
     * @param model 检测数据
     * @return true 通过，false 拒绝
     */
    boolean excute(RuleSceneEnum scene, TalrevexBaseModel  model);

}

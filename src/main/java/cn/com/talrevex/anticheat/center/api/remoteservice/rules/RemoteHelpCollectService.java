package cn.com.talrevex.anticheat.center.api.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * 助力者-收集用户相关数据
 *  覆盖为countHelp()
 */
@AdvancedFeignClient
public interface RemoteHelpCollectService {

    /**
     * 统计助力总次数，哪怕助力已达上限
     * 记录ip+ua同一个用户的助力，防刷数据
     * 记录助力record，consumerId + activityId唯一, 记录到log中，供之后分析使用
     * @param activityId
     * @param consumerId
     * @param helpConsumerId
     * @param ip
     * @param firstLevelId
     */
    @Deprecated
    void countUserTimesWithIp(Long activityId, Long consumerId, Long helpConsumerId, String ip, Long firstLevelId);

    /**
     * 统计助力相关数据
     * @param codeModel
     */
    void countHelp(HelpCodeModel codeModel);

    /**
     * 统计活动中user到user的助力
     * @param sourceUser 助力用户
     * @param targetUser 被助力用户
     * @param activityId 活动id
     */
    void transfer(Long sourceUser, Long targetUser, Long activityId);
}

package cn.com.talrevex.anticheat.center.api.remoteservice.rules;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Both methods return void: they only record help data, and callers get no count or decision back.
 */
@AdvancedFeignClient
public interface RemoteHelpCollectService {

    /**
     * 记录 同IP，指定user的同一用户助力次数
     * @param activityId 活动id
     * @param itemId     项目id
     * @param userId     用户id
     * @param ip         来源IP
     * @param times      次数
     */
    void countUserTimesWithIp(Long activityId, Long itemId, Long userId, String ip, Long times);

    /**
     * 统计活动中user到user的助力
     * @param sourceUser 助力用户
     * @param targetUser 被助力用户
     * @param activityId 活动id
     */
     void transfer(Long sourceUser, Long targetUser, Long activityId);
}

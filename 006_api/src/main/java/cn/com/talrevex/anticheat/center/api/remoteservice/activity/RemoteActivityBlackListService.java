package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Description: 该接口提供工单系统来操作的用户黑名单
 */
@AdvancedFeignClient
public interface RemoteActivityBlackListService {
    /**
     * 插入黑名单
     * @param activityBlackListDto
     * @return
     * @throws BizException
     */
    Long insert(ActivityBlackListDto activityBlackListDto) throws BizException;

    /**
     * 根据用户ID获取详情
     * @param consumerId 用户ID
     * @return
     */
    Boolean findByCustomerId(Long consumerId);

    /**
     * 根据ID 或者详情
     * @param id
     * @return
     */
    ActivityBlackListDto findById(Long id);

    /**
     * 根据ID删除黑名单
     * @param id
     * @return
     */
    Integer deleteById(Long id);

    /**
     * 根据条件查询分页黑名单
     *
     * @param param
     * @return
     */
    Page<ActivityBlackListDto> listByPage(ActivityBlackListParam param);

}

/*
 * Declares remote calls for back-office handling of activity blacklist entries: fetch one by id,
 * delete one by id, and list a page filtered by ActivityBlackListParam.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * @description 活动黑名单后台管理
 */
@AdvancedFeignClient
public interface RemoteActivityBlackListBackendService {

    /**
     * 查询黑名单信息
     */
    ActivityBlackListDto findById(Long id);

    Integer deleteById(Long id);

    /**
     * RemoteActivityBlackListService declares the same three signatures.
     */
    Page<ActivityBlackListDto> listByPage(ActivityBlackListParam param);

}

/*
 * Declares the remote contract for activity blacklist entries: look up one by id, delete one by
 * id, and query entries page by page using the given conditions.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Through this Feign client annotation, callers invoke these methods as remote calls, so both
 * sides must keep the signatures in step.
 */
@AdvancedFeignClient
public interface RemoteActivityBlackListBackEndService {

    /**
     * 查询活动黑名单详情
     */
    ActivityBlackListDto findById(Long id);

    /**
     * 根据主键id删除数据
     */
    Integer deleteById(Long id);

    /**
     * 黑名单列表查询
     *
     * @param param 查询条件
     * @return 查询结果
     */
    Page<ActivityBlackListDto> listByPage(ActivityBlackListParam param);

}

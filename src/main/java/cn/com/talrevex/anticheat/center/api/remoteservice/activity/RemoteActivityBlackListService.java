/*
 * Declares remote calls for activity blacklist entries: adding one from a DTO or an insert
 * parameter, checking or removing by customer id, and fetching by id, deleting by id or listing by
 * page. The insert and customer-id calls declare the checked BizException, so callers must catch
 * or rethrow it.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListInsertParam;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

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
     * Overloads insert, so a bare null argument will not compile because both overloads accept it.
     */
    Long insert(ActivityBlackListInsertParam param) throws BizException;

    Boolean findByCustomerId(Long customerId) throws BizException;

    Long deleteByCustomerId(Long customerId) throws BizException;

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

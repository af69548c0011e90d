/*
 * Spring controller that implements three remote blacklist interfaces at once and serves each call
 * by forwarding it unchanged to the injected ActivityBlackListService. It holds no state of its
 * own and adds no checks, so results, paging and BizException failures all come straight from that
 * service. The only translation is in the parameter-object insert, which copies its fields into a
 * DTO first.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.activity.impl;

import cn.com.talrevex.anticheat.center.api.dto.ActivityBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListInsertParam;
import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.activity.RemoteActivityBlackListBackEndService;
import cn.com.talrevex.anticheat.center.api.remoteservice.activity.RemoteActivityBlackListBackendService;
import cn.com.talrevex.anticheat.center.api.remoteservice.activity.RemoteActivityBlackListService;
import cn.com.talrevex.anticheat.center.biz.service.activity.ActivityBlackListService;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.utils.BeanUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RemoteActivityBlackListBackendServiceImpl implements RemoteActivityBlackListBackendService, RemoteActivityBlackListBackEndService,
        RemoteActivityBlackListService {

    /**
     * Field injection supplies one service instance that every method here shares, so all three
     * interfaces reach the same underlying storage.
     */
    @Autowired
    private ActivityBlackListService activityBlackListService;

    @Override
    public Long insert(ActivityBlackListDto activityBlackListDto) throws BizException {
        return activityBlackListService.insert(activityBlackListDto);
    }

    /**
     * Copying the parameter into an ActivityBlackListDto lets this overload reuse the same service
     * insert as the DTO overload above, so both paths follow one set of insert rules.
     */
    @Override
    public Long insert(ActivityBlackListInsertParam param) throws BizException {
        return activityBlackListService.insert(BeanUtils.copy(param, ActivityBlackListDto.class));
    }

    @Override
    public Boolean findByCustomerId(Long customerId) throws BizException {
        return activityBlackListService.findByCustomerId(customerId);
    }

    @Override
    public Long deleteByCustomerId(Long customerId) throws BizException {
        return activityBlackListService.deleteByCustomerId(customerId);
    }


    /**
     * Lookup and delete by id go to the service's primary-key methods, so the id here is the
     * record's primary key, not the customer id.
     */
    @Override
    public ActivityBlackListDto findById(Long id) {
        return activityBlackListService.selectByPrimaryKey(id);
    }

    @Override
    public Integer deleteById(Long id) {
        return activityBlackListService.deleteByPrimaryKey(id);
    }

    @Override
    public Page<ActivityBlackListDto> listByPage(ActivityBlackListParam activityBlackListParam) {
        return activityBlackListService.listByPage(activityBlackListParam);
    }

}

package cn.com.talrevex.anticheat.center.api.remoteservice.activity;

import cn.com.talrevex.anticheat.center.api.param.ActivityBlackListInsertParam;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface RemoteActivityBlackListService {

    Long insert(ActivityBlackListInsertParam param) throws BizException;

    /**
     * Returns a boxed Boolean, not a record, so callers must handle null.
     */
    Boolean findByCustomerId(Long customerId) throws BizException;

    /**
     * The result is a Long, unlike the Integer returned by the backend deleteById.
     */
    Long deleteByCustomerId(Long customerId) throws BizException;
}

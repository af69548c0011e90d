/*
 * Remote contract for storing and paging routing rules across several rule engines. insert and
 * updateById report success as a boolean, and getPage returns one page of routes that match a
 * param.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRouteDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRouteParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Description: 多规则引擎路由规则
 */
@AdvancedFeignClient
public interface RemoteRiskRouteService {

    boolean insert(RiskRouteDto record) throws BizException;

    boolean updateById(RiskRouteDto record) throws BizException;

    Page<RiskRouteDto> getPage (RiskRouteParam param);
}

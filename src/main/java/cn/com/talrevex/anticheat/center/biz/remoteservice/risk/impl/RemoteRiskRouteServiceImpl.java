/*
 * Serves route rule management over REST by handing inserts and updates straight to
 * RiskRouteService, and builds paged results from that service's separate count and list queries.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskRouteDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRouteParam;
import cn.com.talrevex.anticheat.center.api.remoteservice.risk.RemoteRiskRouteService;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskRouteService;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 多规则引擎路由规则
 */
@RestController
public class RemoteRiskRouteServiceImpl implements RemoteRiskRouteService {

    @Autowired
    private RiskRouteService riskRouteService;

    @Override
    public boolean insert(RiskRouteDto record) throws BizException {
        return riskRouteService.insert(record);
    }

    @Override
    public boolean updateById(RiskRouteDto record) throws BizException {
        return riskRouteService.updateById(record);
    }

    @Override
    public Page<RiskRouteDto> getPage(RiskRouteParam param) {
        // The total and the rows come from two queries on the same param, while page number and
        // size are read back from param itself.
        return new Page<>(param.getPageNo(), param.getPageSize(), riskRouteService.countByParam(param),
                riskRouteService.getListByParam(param));
    }
}

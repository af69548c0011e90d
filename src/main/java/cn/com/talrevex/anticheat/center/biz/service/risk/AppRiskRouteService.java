/*
 * Declares app-level route matching. It takes a general risk route plus an app and a scene, and
 * returns the route to use.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRouteDto;
import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;

/**
 * app 维度风控路由规则，优先级高于通用风控路由
 * */
public interface AppRiskRouteService {

    RiskRouteDto routeMatch(RiskRouteDto riskRouteDto, Long appId, ActRiskSenceEnum actRiskSenceEnum);
}

/*
 * Manages the risk route config table through RiskRouteConfigDao, copying between DTOs and
 * entities with BeanUtils, and picks the route for a request. routeMatch asks the DAO only for
 * routes of one biz type and scene. It then checks project id, label and activity type in memory
 * and keeps the best fitting route by a bit-style weight. Insert and update need no particular
 * order.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskRouteDto;
import cn.com.talrevex.anticheat.center.api.enums.RiskRoutBizEnum;
import cn.com.talrevex.anticheat.center.api.param.RiskRouteParam;
import cn.com.talrevex.anticheat.center.api.param.RouteMatchingParam;
import cn.com.talrevex.anticheat.center.biz.dao.risk.RiskRouteConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskRouteConfigEntity;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskRouteService;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 风控路由：一条路由由业务类型、项目标签、项目id、活动类型和场景确定，未填的维度匹配任意值
 */
@Service
public class RiskRouteServiceImpl implements RiskRouteService {

    @Autowired
    private RiskRouteConfigDao riskRouteConfigDao;

    @Override
    public boolean insert(RiskRouteDto record) throws BizException {
        // A null record throws instead of returning false, and so does a record missing biz type
        // or scene.
        if (Objects.isNull(record) || Objects.isNull(record.getBizType()) || Objects.isNull(record.getScene())) {
            throw new BizException("业务类型和场景不能为空");
        }
        RiskRouteConfigEntity entity = BeanUtils.copy(record, RiskRouteConfigEntity.class);
        // A DTO that leaves deleted unset is stored with 0.
        if (Objects.isNull(entity.getDeleted())) {
            entity.setDeleted(0);
        }
        // True only when the DAO reports at least one saved row.
        return riskRouteConfigDao.save(entity) > 0;
    }

    @Override
    public boolean updateById(RiskRouteDto record) throws BizException {
        // Only the id is required here; the remaining DTO fields go to the DAO as they are.
        if (Objects.isNull(record) || Objects.isNull(record.getId())) {
            throw new BizException("id不能为空");
        }
        return riskRouteConfigDao.updateById(BeanUtils.copy(record, RiskRouteConfigEntity.class)) > 0;
    }

    @Override
    public List<RiskRouteDto> getListByParam(RiskRouteParam riskRouteParam) {
        return BeanUtils.copyList(riskRouteConfigDao.listByParams(riskRouteParam), RiskRouteDto.class);
    }

    @Override
    public int countByParam(RiskRouteParam riskRouteParam) {
        return riskRouteConfigDao.countByParams(riskRouteParam);
    }

    /**
     * 取业务类型（未传按通用）和场景下与请求相符的路由中最具体的一条：项目id优先于项目标签，项目标签优先于活动类型
     */
    @Override
    public RiskRouteDto routeMatch(RouteMatchingParam param) {
        // A missing param or scene returns null instead of throwing, so callers must handle a null
        // route.
        if (Objects.isNull(param) || Objects.isNull(param.getSenceEnum())) {
            return null;
        }
        RiskRouteParam routeParam = new RiskRouteParam();
        // Without a biz enum the query uses the ELSE type, so only routes stored under that type
        // can match.
        routeParam.setBizType(Objects.isNull(param.getBizEnum()) ? RiskRoutBizEnum.ELSE.getType() : param.getBizEnum().getType());
        routeParam.setScene(param.getSenceEnum().getValue());
        RiskRouteConfigEntity matched = null;
        // Starting below zero lets a route with none of the three optional dimensions (weight 0)
        // win when it is the only one that fits.
        int matchedWeight = -1;
        for (RiskRouteConfigEntity e : riskRouteConfigDao.listByParams(routeParam)) {
            // A route is skipped as soon as one dimension it sets differs from the request. A
            // request value of null only fits routes that also leave that dimension null.
            if (!fits(e.getProjectId(), param.getProjectId()) || !fits(e.getProjectLabel(), param.getLabel())
                    || !fits(e.getActivityType(), param.getActivityType())) {
                continue;
            }
            // Project id counts 4, label 2 and activity type 1. A route with only a project id (4)
            // beats one with label plus activity type (3), and label plus activity type (3) beats
            // label alone (2).
            int weight = (e.getProjectId() != null ? 4 : 0) + (e.getProjectLabel() != null ? 2 : 0) + (e.getActivityType() != null ? 1 : 0);
            // Strictly greater, so among routes of equal weight the first one the DAO returned is
            // kept.
            if (weight > matchedWeight) {
                matched = e;
                matchedWeight = weight;
            }
        }
        return BeanUtils.copy(matched, RiskRouteDto.class);
    }

    /**
     * A null route value is a wildcard; otherwise the values must be equal by Objects.equals.
     */
    private boolean fits(Object routeValue, Object requestValue) {
        return routeValue == null || Objects.equals(routeValue, requestValue);
    }
}

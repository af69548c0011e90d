/*
 * Declares data access for risk routing configuration: save, update and fetch by id, plus listing
 * and counting that both take a RiskRouteParam, so a list and its total can come from one
 * parameter object.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.api.param.RiskRouteParam;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskRouteConfigEntity;

import java.util.List;

/**
 * <p>
 * 风控路由
 * </p>
 *
 */
public interface RiskRouteConfigDao {

    int save(RiskRouteConfigEntity entity);

    int updateById(RiskRouteConfigEntity entity);

    RiskRouteConfigEntity getById(Long id);

    List<RiskRouteConfigEntity> listByParams(RiskRouteParam param);

    int countByParams(RiskRouteParam param);
}

package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskRouteDto;
import cn.com.talrevex.anticheat.center.api.param.RiskRouteParam;
import cn.com.talrevex.anticheat.center.api.param.RouteMatchingParam;
import cn.com.talrevex.boot.exception.BizException;

import java.util.List;

/**
 * 路由
 * RiskRouteMapper 数据库操作服务接口
 */
public interface RiskRouteService {

    /**
     * 插入数据库表记录
     *
     * @param record 不可为空，表对应的实体对象
     * @return 操作是否成功
     */
    boolean insert(RiskRouteDto record) throws BizException;

    /**
     * 根据id修改数据库表记录
     *
     * @param record 不可为空，表对应的实体对象
     * @return 操作是否成功
     */
    boolean updateById(RiskRouteDto record) throws BizException;

    /**
     * 根据字段查询查询
     *
     * @param riskRouteParam
     * @return 列表
     */
    List<RiskRouteDto> getListByParam(RiskRouteParam riskRouteParam);

    /**
     * 根据路由参数查询总数
     * @param riskRouteParam
     * @return
     */
    int countByParam(RiskRouteParam riskRouteParam);

    /**
     * 路由匹配
     * @param param
     * @return
     */
    RiskRouteDto routeMatch(RouteMatchingParam param);

}

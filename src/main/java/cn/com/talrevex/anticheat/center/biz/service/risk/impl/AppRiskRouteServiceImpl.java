/*
 * Picks the risk route for a request. A general route whose bizType is ELSE is replaced by the
 * app's own route for the same scene when one is configured. App routes come through the cache
 * client under a per-app key with a five-minute duration, loaded from RiskRouteConfigDao by the
 * supplied loader.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.api.dto.RiskRouteDto;
import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskRoutBizEnum;
import cn.com.talrevex.anticheat.center.api.param.RiskRouteParam;
import cn.com.talrevex.anticheat.center.biz.constant.RedisKeyFactory;
import cn.com.talrevex.anticheat.center.biz.dao.risk.RiskRouteConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskRouteConfigEntity;
import cn.com.talrevex.anticheat.center.biz.service.risk.AppRiskRouteService;
import cn.com.talrevex.wolf.cache.AdvancedCacheClient;
import cn.com.talrevex.wolf.utils.BeanUtils;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppRiskRouteServiceImpl implements AppRiskRouteService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AppRiskRouteServiceImpl.class);

    @Autowired
    private RiskRouteConfigDao riskRouteConfigDao;

    @Resource(name="redisTemplate")
    private AdvancedCacheClient advancedCacheClient;


    @Override
    public RiskRouteDto routeMatch(RiskRouteDto riskRouteDto, Long appId, ActRiskSenceEnum scene) {
        // A null general route yields null, and no app lookup is made.
        if (riskRouteDto == null) {
            LOGGER.info("通用风控路由 为空");
            return null;
        }
        // Only ELSE routes can be overridden by the app; any other bizType is returned unchanged
        // without touching the cache or the database.
        if (!Objects.equals(riskRouteDto.getBizType(), RiskRoutBizEnum.ELSE.getType())) {
            return riskRouteDto;
        }

        // The key is the K036 prefix plus "APP" plus the appId, so every scene of one app shares
        // one cached list; a null appId becomes the text "null".
        String key = RedisKeyFactory.K036.toString() + RiskRoutBizEnum.APP.name() + appId;
        List<RiskRouteConfigEntity> list = advancedCacheClient.getWithCacheLoader(key, 5, TimeUnit.MINUTES,
                () ->{
                    RiskRouteParam param = new RiskRouteParam();
                    param.setBizType(RiskRoutBizEnum.APP.getType());
                    param.setAppId(appId);
                    List<RiskRouteConfigEntity> entityList = riskRouteConfigDao.listByParams(param);
                    // An empty list is returned instead of null, so the stream below always has a
                    // list to filter.
                    if (CollectionUtils.isEmpty(entityList)) {
                        return Lists.newArrayList();
                    }
                    return entityList;
                });

        // If several rows share the scene, findAny makes no fixed choice among them.
        Optional<RiskRouteConfigEntity> optional = list.stream().filter(e -> Objects.equals(e.getScene(), scene.getValue())).findAny();

        boolean newRouteFlag = false;
        RiskRouteDto newRoute;
        if (optional.isPresent()) {
            // The matched config row is copied into a new RiskRouteDto; otherwise the original
            // general route is returned as is.
            newRoute = BeanUtils.copy(optional.get(), RiskRouteDto.class);
            newRouteFlag = true;
        }else {
            newRoute = riskRouteDto;
        }
        LOGGER.info("通用风控路由 增加app维度过滤后 是否新路由={} 路由为route={} appId={} scene={}", newRouteFlag , JSON.toJSONString(newRoute) , appId , scene.name());
        return newRoute;
    }

}

/*
 * Implements the exchange log service over the DAO. Queries pass the parameter map straight to the
 * DAO, list results are converted from entities to DTOs, and inserts build one entity from order
 * and request fields.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.order.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.domain.order.AnticheatExchangeLogDto;
import cn.com.talrevex.anticheat.center.biz.dao.order.AnticheatExchangeLogDAO;
import cn.com.talrevex.anticheat.center.biz.entity.order.AnticheatExchangeLogEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.order.AnticheatExchangeLogService;
import cn.com.talrevex.wolf.utils.BeanUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnticheatExchangeLogServiceImpl implements AnticheatExchangeLogService {
    @Autowired  private AnticheatExchangeLogDAO anticheatExchangeLogDAO;

    @Override
    public Long findByCount(Map<String, Object> params) {
        return anticheatExchangeLogDAO.findByCount(params);
    }

    @Override
    public List<AnticheatExchangeLogDto> findByLimit(Map<String, Object> params) {
        List<AnticheatExchangeLogEntity> byLimit = anticheatExchangeLogDAO.findByLimit(params);
        // Converts the DAO's entities into the API's DTO type, so callers receive the DTO class
        // rather than the persistence entity.
        return BeanUtils.copyList(byLimit, AnticheatExchangeLogDto.class);
    }

    @Override
    public void insertExchangeLog(OrderParams orderParams, RequestParams requestParams) {
        AnticheatExchangeLogEntity ael = new AnticheatExchangeLogEntity(true);
        ael.setAppId(orderParams.getAppId());
        ael.setConsumerId(orderParams.getConsumerId());
        ael.setItemId(orderParams.getItemId());
        ael.setAppItemId(orderParams.getAppItemId());
        // The order id is stored as a string, and calling toString means a null order id throws
        // NullPointerException here, before any insert.
        ael.setOrderId(orderParams.getOrderId().toString());
        // The device number comes from the request's deap value, while the IP comes from the order
        // params rather than the request.
        ael.setDeviceNumber(requestParams.getDeap());
        ael.setIp(orderParams.getIp());
        ael.setUa(requestParams.getUserAgent());
        // Each call inserts one row, and this method makes no duplicate check of its own.
        anticheatExchangeLogDAO.insert(ael);
    }
}

/*
 * Declares the exchange log service: a count and a limited list of log records matching a
 * parameter map, which support paged lookup, and recording one log entry from an order and its
 * request.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.order;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.domain.order.AnticheatExchangeLogDto;

import java.util.List;
import java.util.Map;

public interface AnticheatExchangeLogService {
    Long findByCount(Map<String, Object> params) ;
    List<AnticheatExchangeLogDto> findByLimit(Map<String, Object> params) ;

    public void insertExchangeLog(OrderParams orderParams, RequestParams requestParams);
}

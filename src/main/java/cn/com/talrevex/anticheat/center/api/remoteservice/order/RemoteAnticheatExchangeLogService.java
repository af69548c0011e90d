/*
 * Remote service contract for exchange logs, with a count and a list query that both take a map of
 * conditions, plus an insert that records one log from order and request data.
 */
package cn.com.talrevex.anticheat.center.api.remoteservice.order;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.domain.order.AnticheatExchangeLogDto;

import java.util.List;
import java.util.Map;

public interface RemoteAnticheatExchangeLogService {

    /**
     * 根据条件查询，总数
     */
    Long findByCount(Map<String,Object> param);

    /**
     * 根据条件查询，列表
     */
    List<AnticheatExchangeLogDto> findByLimit(Map<String,Object> param);


    /**
     * 插入兑换日志
     */
    void insertExchangeLog(OrderParams orderParams,RequestParams requestParams);

}

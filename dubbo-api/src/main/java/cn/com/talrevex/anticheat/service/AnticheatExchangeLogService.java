/*
 * Remote contract for writing exchange log entries from order and request data and for querying
 * stored entries.
 */
package cn.com.talrevex.anticheat.service;

import cn.com.talrevex.anticheat.domain.OrderParams;
import cn.com.talrevex.anticheat.domain.RequestParams;
import cn.com.talrevex.anticheat.dto.AnticheatExchangeLogDto;

import java.util.List;
import java.util.Map;

public interface AnticheatExchangeLogService {

    void insertExchangeLog(OrderParams orderParams, RequestParams requestParams);

    List<AnticheatExchangeLogDto> findByLimit(Map<String, Object> paramsMap);

    /**
     * Counts entries for a filter map and returns a Long rather than a list.
     */
    Long findByCount(Map<String, Object> paramsMap);
}

/*
 * Inserts two exchange logs for one consumer through the exchange log service. It then reads them
 * back with findByLimit and findByCount, passing the same parameter map to both. With a page size
 * of 1, the newest log comes first. The test checks where each field of the log comes from: the
 * order or the request. The count ignores paging and reports both logs.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.order;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.domain.order.AnticheatExchangeLogDto;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RemoteAnticheatExchangeLogServiceTest extends ServiceTestSupport {

    @Test
    void insertedLogsAreFoundByLimitAndCountedWithTheSameMap() {
        // A consumer id from the current milliseconds × 10. The order ids are consumer id + 1 and
        // + 2.
        long consumerId = System.currentTimeMillis() * 10;
        insert(consumerId, consumerId + 1);
        insert(consumerId, consumerId + 2);

        Map<String, Object> params = new HashMap<>();
        params.put("consumerId", consumerId);
        params.put("appId", 61L);
        params.put("pageNo", 1);
        params.put("pageSize", 1);
        List<AnticheatExchangeLogDto> page = JSON.parseArray(call("RemoteAnticheatExchangeLogService", "findByLimit", params),
                AnticheatExchangeLogDto.class);
        assertEquals(1, page.size());
        AnticheatExchangeLogDto log = page.get(0);
        // The one row on page 1 is the second insert, with order id + 2.
        assertEquals(String.valueOf(consumerId + 2), log.getOrderId());
        assertEquals(62L, log.getItemId());
        assertEquals("10.61.0.1", log.getIp());
        // The device number comes from the request's device id and the UA from its user agent.
        assertEquals("deap-" + consumerId, log.getDeviceNumber());
        assertEquals("ua-" + consumerId, log.getUa());
        // Given the same map with page size 1, the count still reports both logs.
        assertEquals(2L, call(Long.class, "RemoteAnticheatExchangeLogService", "findByCount", params));
    }

    private void insert(long consumerId, long orderId) {
        OrderParams order = new OrderParams();
        order.setOrderId(orderId);
        order.setAppId(61L);
        order.setConsumerId(consumerId);
        order.setItemId(62L);
        order.setAppItemId(63L);
        order.setIp("10.61.0.1");
        RequestParams request = new RequestParams();
        request.setIp("10.61.0.2");
        request.setDeap("deap-" + consumerId);
        request.setUserAgent("ua-" + consumerId);
        call("RemoteAnticheatExchangeLogService", "insertExchangeLog", order, request);
    }
}

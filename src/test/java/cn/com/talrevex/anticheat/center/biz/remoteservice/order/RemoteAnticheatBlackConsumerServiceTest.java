/*
 * Runs a black-listed consumer through the black consumer service's insert, lookup, paging, update
 * and delete calls. After each change it checks the effect on the black consumer strategy, which
 * is called directly. One consumer is inserted with no expiration date and one with a date a
 * minute in the past. Only the first is refused, and only it is returned by the day filter.
 * Setting its expiration to the past through the update call ends its refusal, and deleting it
 * leaves no row to find.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.order;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.api.parameter.AnticheatBlackConsumerQueryParam;
import cn.com.talrevex.anticheat.center.api.result.goods.AnticheatBlackConsumerDto;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatBlackConsumerStrategy;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteAnticheatBlackConsumerServiceTest extends ServiceTestSupport {

    private static final String SERVICE = "RemoteAnticheatBlackConsumerService";

    @Autowired
    private AnticheatBlackConsumerStrategy blackConsumerStrategy;

    @Test
    void blackListedConsumerIsRefusedUntilExpiredOrDeleted() {
        // Consumer ids from the current milliseconds × 10, so they stay apart from earlier runs.
        // The listed id + 2 is never inserted.
        long listed = System.currentTimeMillis() * 10;
        long expired = listed + 1;
        Date past = new Date(System.currentTimeMillis() - 60000L);
        // A null expiration date keeps the consumer refused.
        insert(listed, null);
        insert(expired, past);

        assertTrue(refused(listed));
        assertFalse(refused(expired));
        assertEquals(Collections.singletonList(listed), JSON.parseArray(
                call(SERVICE, "findCIdsByDayAndCIds", Arrays.asList(listed, expired, listed + 2)), Long.class));
        AnticheatBlackConsumerQueryParam query = new AnticheatBlackConsumerQueryParam();
        query.setConsumerId(listed);
        query.setPageNo(1);
        query.setPageSize(10);
        List<AnticheatBlackConsumerDto> page = JSON.parseArray(call(SERVICE, "findPage", query), AnticheatBlackConsumerDto.class);
        assertEquals(1, page.size());
        // The count call takes the same query object and reports one row.
        assertEquals(1L, call(Long.class, SERVICE, "findPageCount", query));

        AnticheatBlackConsumerDto row = page.get(0);
        row.setExpirationDate(past);
        assertEquals(1, call(Integer.class, SERVICE, "updateBlackConsumer", row));
        // Updating the expiration date to a minute ago ends the refusal.
        assertFalse(refused(listed));

        assertEquals(1, call(Integer.class, SERVICE, "delete", row.getId()));
        // After deleting by row id, the lookup by consumer id finds nothing.
        assertNull(call(AnticheatBlackConsumerDto.class, SERVICE, "findByConsumerId", listed));
    }

    private void insert(long consumerId, Date expirationDate) {
        AnticheatBlackConsumerDto dto = new AnticheatBlackConsumerDto();
        dto.setConsumerId(consumerId);
        dto.setRemark("test");
        dto.setExpirationDate(expirationDate);
        assertEquals(1, call(Integer.class, SERVICE, "insert", dto));
        // Each insert must report one row and be readable by consumer id.
        assertEquals(consumerId, call(AnticheatBlackConsumerDto.class, SERVICE, "findByConsumerId", consumerId).getConsumerId());
    }

    private boolean refused(long consumerId) {
        ConsumerParams consumer = new ConsumerParams();
        consumer.setAppId(71L);
        consumer.setConsumerId(consumerId);
        RequestParams request = new RequestParams();
        request.setIp("10.71.0.1");
        // Calls the strategy directly with a fixed app and IP, empty goods and no behavior. A
        // match means the consumer is refused.
        return blackConsumerStrategy.checkCouponExchange(consumer, new GoodsParams(), request, null).isMatch();
    }
}

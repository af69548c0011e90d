/*
 * Checks the order-record remote service end to end. A record for today and a run-specific order
 * id is inserted, then read back by day and id, then picked out of a two-id batch lookup. Finally
 * it is deleted and no longer found. Every step goes through the shared call helper, so each one
 * reaches the running service.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.order;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.dto.AnticheatOrdersRecordDto;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class RemoteAnticheatOrdersRecordServiceTest extends ServiceTestSupport {

    private static final String SERVICE = "RemoteAnticheatOrdersRecordService";

    @Test
    void recordRoundTripsAndOnlyRecordedIdsAreFound() {
        Date day = new Date();
        // Scaling the clock by ten gives each run its own order id; other is recorded + 1, an id
        // that is never inserted.
        long recorded = System.currentTimeMillis() * 10;
        long other = recorded + 1;
        AnticheatOrdersRecordDto record = new AnticheatOrdersRecordDto();
        record.setDay(day);
        record.setOrderId(recorded);
        call(SERVICE, "insert", record);

        assertEquals(recorded, call(AnticheatOrdersRecordDto.class, SERVICE, "findByDayAndOrderId", day, recorded).getOrderId());
        // The batch lookup answers with a JSON array; it must hold only the inserted id, so the
        // uninserted one is dropped and nothing is repeated.
        assertEquals(Collections.singletonList(recorded),
                JSON.parseArray(call(SERVICE, "findOrderIdByDayAndOrderIds", day, Arrays.asList(recorded, other)), Long.class));

        call(SERVICE, "delete", day, recorded);
        // Deleting by day and id must leave nothing for that pair.
        assertNull(call(AnticheatOrdersRecordDto.class, SERVICE, "findByDayAndOrderId", day, recorded));
    }
}

/*
 * Reports order successes to the alarm service and checks the SMS messages it sends. Messages are
 * read from the endpoint configured as sms.url and matched by app and item. The service keeps its
 * counts in a static map keyed by appId-itemId. The map is read directly to check that the
 * scheduler clears it and that concurrent reports are each counted. Fresh app and item ids keep
 * each test apart from the other entries in that map.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.order;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.biz.remoteservice.goods.impl.RemoteAnticheatAlarmServiceImpl;
import cn.com.talrevex.anticheat.center.biz.scheduler.AlarmScheduler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The seeded alarm config app-item-alarm has threshold 3; every test uses its own apps and items. */
class RemoteAnticheatAlarmServiceTest extends ServiceTestSupport {

    /**
     * Supplies the app, item and order ids that this class uses.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis());

    /**
     * An endpoint that returns the sent messages as a JSON array whose entries have a content
     * field.
     */
    @Value("${sms.url}")
    private String smsUrl;

    @Autowired
    private AlarmScheduler alarmScheduler;

    @Test
    void thirdSuccessOfOneAppAndItemSendsOneSmsAndTheFourthNone() {
        long appId = SEQ.incrementAndGet();
        long itemId = SEQ.incrementAndGet();
        // The expected SMS total after each of the four successes. The third success reaches
        // threshold 3 and sends one message, and the fourth sends no other.
        int[] expected = {0, 0, 1, 1};
        for (int sms : expected) {
            onOrderSuccess(appId, itemId);
            assertEquals(sms, smsCount(appId, itemId));
        }
    }

    @Test
    void schedulerAlarmsKeysAtOrOverTheThresholdAndClearsTheCounts() throws Exception {
        long appId = SEQ.incrementAndGet();
        long under = SEQ.incrementAndGet();
        long at = SEQ.incrementAndGet();
        long over = SEQ.incrementAndGet();
        // The item counts end at 2, 3 and 4, just under, at and over the threshold.
        for (int i = 0; i < 2; i++) {
            onOrderSuccess(appId, under);
        }
        for (int i = 0; i < 3; i++) {
            onOrderSuccess(appId, at);
        }
        for (int i = 0; i < 4; i++) {
            onOrderSuccess(appId, over);
        }

        // its first run starts at once
        alarmScheduler.afterPropertiesSet();
        // The static count map that onOrderSuccess fills and the scheduler empties.
        Map<String, Integer> counts = RemoteAnticheatAlarmServiceImpl.getCouponExchangeMap();
        long end = System.currentTimeMillis() + 5000L;
        // Polls every 50 ms for up to 5 s. It waits until the at and over items each have two
        // messages, one sent directly on the third success and one sent by the scheduler, and
        // until the under item's count is gone.
        while ((smsCount(appId, at) < 2 || smsCount(appId, over) < 2 || counts.containsKey(appId + "-" + under))
                && System.currentTimeMillis() < end) {
            Thread.sleep(50L);
        }

        // Two successes never reach the threshold, so neither path sends a message for the under
        // item.
        assertEquals(0, smsCount(appId, under));
        assertEquals(2, smsCount(appId, at));
        assertEquals(2, smsCount(appId, over));
        // All three counts are removed, whether an alarm was sent for them or not.
        assertTrue(!counts.containsKey(appId + "-" + under) && !counts.containsKey(appId + "-" + at)
                && !counts.containsKey(appId + "-" + over), counts.toString());
    }

    @Test
    void ordersReportedAtOnceAreEachCounted() throws Exception {
        long appId = SEQ.incrementAndGet();
        long itemId = SEQ.incrementAndGet();
        // Sixteen threads send 200 reports at once, and the final count must be exactly 200.
        ExecutorService pool = Executors.newFixedThreadPool(16);
        List<Future<?>> orders = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            orders.add(pool.submit(() -> onOrderSuccess(appId, itemId)));
        }
        for (Future<?> order : orders) {
            // Rethrows any failure from a task, including a false success reported by
            // onOrderSuccess.
            order.get();
        }
        pool.shutdown();
        assertEquals(200, RemoteAnticheatAlarmServiceImpl.getCouponExchangeMap().get(appId + "-" + itemId));
    }

    private void onOrderSuccess(long appId, long itemId) {
        OrderParams order = new OrderParams();
        order.setOrderId(SEQ.incrementAndGet());
        order.setAppId(appId);
        order.setItemId(itemId);
        JSONObject answer = JSON.parseObject(call("RemoteAnticheatAlarmService", "onOrderSuccess", order));
        assertTrue(answer.getBooleanValue("success"), answer.toJSONString());
    }

    private long smsCount(long appId, long itemId) {
        // The trailing comma stops, for example, item 12 from matching messages about item 123.
        String key = "appId=" + appId + ", itemId=" + itemId + ",";
        // The test counts every message from the endpoint whose content contains this key.
        return JSON.parseArray(rest.getForObject(smsUrl, String.class)).stream()
                .filter(m -> ((JSONObject) m).getString("content").contains(key)).count();
    }
}

/*
 * Calls each job of the check service through the shared helpers. It covers IP lists written
 * straight into the database, the per-consumer day limit, the web exchange check, and the order
 * create and fail counters read back from Redis. It also fills order ids back into debug rows.
 * Every test builds its consumers, items and IPs from unique ids, so rows and counters from
 * earlier runs do not affect the assertions.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.result.goods.ACResultDto;
import cn.com.talrevex.wolf.utils.DateUtils;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The jobs of RemoteAnticheatCheckService, called over HTTP as its callers do.
 */
class RemoteAnticheatCheckServiceTest extends GoodsTestSupport {

    /**
     * Used to read the day counters that order create and order fail keep in Redis.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    private void listIp(String ip, String type) {
        // Writes the list row directly, for a full address rather than a prefix.
        jdbcTemplate.update("INSERT INTO tb_anticheat_ip_limit (ip, type, remark) VALUES (?, ?, 'goods test')", ip, type);
    }

    @Test
    void blackListedIpIsRejectedUntilTheIpIsWhiteListed() {
        String ip = uniqueIp();
        long consumerId = uniqueId();
        long itemId = uniqueId();
        listIp(ip, "black");

        ACResultDto rejected = exchange(uniqueId(), consumerId, itemId, ip, 1);
        assertFalse(rejected.isPass());
        // The refusal carries the fixed message of a black list hit and check mode 0.
        assertEquals("黑名单命中", rejected.getMessage());
        assertEquals(0, rejected.getCheckMode());
        assertEquals(1, rejected.getDebugIds().size());
        // The single debug id must point at a black-ip row of this consumer.
        assertEquals("black-ip", jdbcTemplate.queryForObject("SELECT strategy_type FROM tb_anticheat_debug_log WHERE id = ? AND consumer_id = ?",
                String.class, rejected.getDebugIds().get(0), consumerId));

        listIp(ip, "white");
        ACResultDto passed = exchange(uniqueId(), consumerId, itemId, ip, 1);
        // Once the same address is also white-listed, the exchange passes and writes a white-ip
        // row. The black-ip count stays at 1, so the black list is not hit again.
        assertTrue(passed.isPass());
        assertEquals(1, debugRows(consumerId, "white-ip"));
        assertEquals(1, debugRows(consumerId, "black-ip"));
    }

    @Test
    void seventhExchangeOfAConsumerInADayIsRejected() {
        enableForApp("consumer-day-times", DAY_TIMES_APP);
        long consumerId = uniqueId();
        for (int i = 1; i <= 6; i++) {
            // Each exchange uses a fresh IP and item, so only the consumer's day count builds up,
            // from 1 to 6.
            assertTrue(exchange(DAY_TIMES_APP, consumerId, uniqueIp(), 1).isPass(), "exchange " + i);
        }
        ACResultDto seventh = exchange(DAY_TIMES_APP, consumerId, uniqueIp(), 1);
        assertFalse(seventh.isPass());
        assertEquals(1, seventh.getDebugIds().size());
        // The limit writes exactly one debug row, and only on the refused seventh exchange.
        assertEquals(1, debugRows(consumerId, "consumer-day-times"));
    }

    @Test
    void webExchangeIsCheckedRatherThanGivenItsFailingDefault() {
        ACResultDto checked = check("checkGoodsWebExchange", consumer(uniqueId(), uniqueId()), goods(uniqueId()),
                request(uniqueIp()), behavior(1));
        // With fresh values the web exchange must come back as a pass.
        assertTrue(checked.isPass());
    }

    @Test
    void orderCreateAndFailMoveTheDayCounters() {
        OrderParams order = new OrderParams();
        order.setOrderId(uniqueId());
        order.setConsumerId(uniqueId());
        order.setIp(uniqueIp());
        // The keys are 103-ip- plus the IP and 103-cid- plus the consumer id.
        String ipKey = "103-ip-" + order.getIp();
        String cidKey = "103-cid-" + order.getConsumerId();

        call("RemoteAnticheatCheckService", "onOrderCreate", order);
        call("RemoteAnticheatCheckService", "onOrderCreate", order);
        // Two creates raise both counters to 2, and Redis stores each as the string "2".
        assertEquals("2", stringRedisTemplate.opsForValue().get(ipKey));
        assertEquals("2", stringRedisTemplate.opsForValue().get(cidKey));
        long ttl = stringRedisTemplate.getExpire(cidKey);
        // The TTL must be in (0, seconds until midnight + 1]. The extra second allows for the
        // clock ticking between the two reads. For example, at 23:00:00 the TTL may be at most
        // 3601.
        assertTrue(ttl > 0 && ttl <= DateUtils.getToTomorrowSeconds() + 1, "expires at midnight: " + ttl);

        assertTrue(JSON.parseObject(call("RemoteAnticheatCheckService", "onOrderFail", order)).getBooleanValue("success"));
        // A failed order lowers each counter by one.
        assertEquals("1", stringRedisTemplate.opsForValue().get(ipKey));
        assertEquals("1", stringRedisTemplate.opsForValue().get(cidKey));
    }

    @Test
    void fillbackDebugIdsWritesTheOrderIdIntoTheRows() {
        long consumerId = uniqueId();
        for (int i = 0; i < 3; i++) {
            // Three rows are inserted directly, with no order id.
            jdbcTemplate.update("INSERT INTO tb_anticheat_debug_log (strategy_type, consumer_id) VALUES ('black-ip', ?)", consumerId);
        }
        List<Long> ids = jdbcTemplate.queryForList("SELECT id FROM tb_anticheat_debug_log WHERE consumer_id = ? ORDER BY id",
                Long.class, consumerId);
        long orderId = uniqueId();

        // Only the first two ids are filled back.
        String answer = call("RemoteAnticheatCheckService", "fillbackDebugIds", Arrays.asList(ids.get(0), ids.get(1)), orderId);
        assertTrue(JSON.parseObject(answer).getBooleanValue("success"), answer);
        assertEquals(Arrays.asList(orderId, orderId), jdbcTemplate.queryForList(
                "SELECT order_id FROM tb_anticheat_debug_log WHERE id IN (?, ?)", Long.class, ids.get(0), ids.get(1)));
        // The third row keeps a null order id.
        assertEquals(Collections.singletonList(null), jdbcTemplate.queryForList(
                "SELECT order_id FROM tb_anticheat_debug_log WHERE id = ?", Long.class, ids.get(2)));
    }
}

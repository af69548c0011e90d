/*
 * Exercises the list and config remote services. For the risk black list it covers insert,
 * duplicate check, paging, batch lookup and delete; for the white list, insert, update, delete and
 * per-scene matching. It also covers the activity black list, recharge config lookup and the risk
 * switch. fresh and obj are static helpers that RiskDecisionTest also imports. White-list tests
 * reach Redis directly to clear or read the per-scene set keyed by K035 plus the scene code. The
 * switch test puts the shared config bean back in finally.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.risk;

import cn.com.talrevex.anticheat.center.ServiceTestSupport;
import cn.com.talrevex.anticheat.center.biz.config.RiskActivityJoinConfig;
import cn.com.talrevex.anticheat.center.biz.constant.RedisKeyFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The risk black and white lists, the activity black list, recharge configs and the risk
 * switch. Every test uses fresh app, consumer and IP values, so rows of earlier runs don't matter.
 */
class RiskListsTest extends ServiceTestSupport {

    private static final String BLACK = "RemoteRiskBlackListService";

    private static final String WHITE = "RemoteRiskWhiteListService";

    @Autowired
    private RiskActivityJoinConfig riskActivityJoinConfig;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Values range from 1e9 up to 9e12, always positive. Being random, collisions between runs are
     * unlikely but not ruled out.
     */
    static long fresh() {
        return ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000_000L);
    }

    /**
     * Takes alternating key, value arguments, e.g. obj("a", 1, "b", 2) gives {"a":1,"b":2}. Keys
     * must be Strings or the cast throws, and an odd count throws on the last key's missing value.
     */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /**
     * The scene goes by name, e.g. PARTICIPATION, under the key riskSence. parseBoolean reads only
     * "true" (any case) as a match; any other answer counts as no match.
     */
    private boolean whiteMatch(long appId, long consumerId, String ip, String scene) {
        return Boolean.parseBoolean(call(WHITE, "riskWhitelistMatching",
                obj("appId", appId, "consumerId", consumerId, "ip", ip, "riskSence", scene)));
    }

    @Test
    void blackListEntryIsRefusedTwiceFoundAndBatchDeleted() {
        long appId = fresh();
        Long id = call(Long.class, BLACK, "insert", obj("appId", appId, "type", 1, "riskScene", 2, "value", "555"));
        // checkOnly answers false when this app, type, scene and value already exist, and true for
        // a value not yet used.
        assertFalse(call(Boolean.class, BLACK, "checkOnly", null, appId, 1, 2, "555"));
        assertTrue(call(Boolean.class, BLACK, "checkOnly", null, appId, 1, 2, "556"));

        JSONObject page = JSON.parseObject(call(BLACK, "listByPage", obj("appId", appId, "pageNo", 1, "pageSize", 10)));
        assertEquals(id, page.getJSONArray("list").getJSONObject(0).getLong("id"));
        // Of the two values only 555 exists, so exactly one row comes back.
        assertEquals(1, JSON.parseArray(call(BLACK, "selectByMultValues", appId, 1, 2, Arrays.asList("555", "777"))).size());

        call(BLACK, "batchDeleteByPrimaryKey", Collections.singletonList(id));
        // After the batch delete, the same lookup answers with an empty JSON array.
        assertEquals("[]", call(BLACK, "selectByMultValues", appId, 1, 2, Arrays.asList("555")));
    }

    @Test
    void whiteListedAppMatchesOnlyItsOwnRequestsAndFollowsItsScene() {
        long appId = fresh();
        // A successful insert answers "1". This type 1 app entry with scene 2 is matched by
        // PARTICIPATION requests for that app only.
        assertEquals("1", call(WHITE, "insert", obj("appId", appId, "type", 1, "riskSence", 2)));
        assertTrue(whiteMatch(appId, fresh(), "10.0.0.1", "PARTICIPATION"));
        assertFalse(whiteMatch(fresh(), fresh(), "10.0.0.1", "PARTICIPATION"));

        Long id = jdbcTemplate.queryForObject("SELECT id FROM developer_app.tb_risk_white_list WHERE app_id = ?", Long.class, appId);
        // Moving the scene from 2 to 3 stops PARTICIPATION matches and starts EXCHANGE ones, so
        // matching follows the entry's current scene.
        assertEquals("1", call(WHITE, "updateById", obj("id", id, "riskSence", 3)));
        assertFalse(whiteMatch(appId, fresh(), "10.0.0.1", "PARTICIPATION"));
        assertTrue(whiteMatch(appId, fresh(), "10.0.0.1", "EXCHANGE"));
    }

    @Test
    void whiteListWritesShowAtTheNextMatch() {
        // no other test writes ASSIST (6) entries; the match rebuilds the set and the local copy
        redisTemplate.delete(RedisKeyFactory.K035.toString() + 6);
        long appId = fresh();
        // As a baseline, the fresh app matches nothing before its entry exists.
        assertFalse(whiteMatch(appId, fresh(), "10.0.0.1", "ASSIST"));

        call(WHITE, "insert", obj("appId", appId, "type", 1, "riskSence", 6));
        // No wait sits between the insert and this match, so the write must show on the very next
        // call.
        assertTrue(whiteMatch(appId, fresh(), "10.0.0.1", "ASSIST"));
        Long id = jdbcTemplate.queryForObject("SELECT id FROM developer_app.tb_risk_white_list WHERE app_id = ?", Long.class, appId);
        call(WHITE, "batchDeleteByPrimaryKey", Collections.singletonList(id));
        // The same holds for the batch delete: the entry stops matching at once.
        assertFalse(whiteMatch(appId, fresh(), "10.0.0.1", "ASSIST"));
    }

    @Test
    void whiteListTypeCodesMatchAppConsumerAndIp() {
        long appId = fresh();
        long consumerId = fresh();
        // A random 10.7.x.x address keeps this run's IP entry apart from other runs.
        String ip = "10.7." + ThreadLocalRandom.current().nextInt(256) + "." + ThreadLocalRandom.current().nextInt(256);
        call(WHITE, "insert", obj("appId", appId, "consumerId", consumerId, "type", 2, "riskSence", 1));
        call(WHITE, "insert", obj("appId", appId, "ip", ip, "type", 3, "riskSence", 1));

        // type 2 matches the consumer and type 3 the IP, whatever the app; neither matches the app itself
        assertTrue(whiteMatch(fresh(), consumerId, "10.0.0.1", "VISIT"));
        assertTrue(whiteMatch(fresh(), fresh(), ip, "VISIT"));
        assertFalse(whiteMatch(appId, fresh(), "10.0.0.1", "VISIT"));
    }

    @Test
    void sceneWithoutEntriesIsCachedAsPlaceholderThatNeverMatches() {
        // no test writes OPETIONS_AWARD (5) entries
        String key = RedisKeyFactory.K035.toString() + 5;
        // Deleting the key forces the next match to rebuild the set for scene 5.
        redisTemplate.delete(key);
        assertFalse(whiteMatch(fresh(), fresh(), "none", "OPETIONS_AWARD"));
        // With no entries, the set holds the single placeholder none. The match above passed that
        // very string as its IP and still didn't match.
        assertEquals(new HashSet<>(Collections.singletonList("none")), redisTemplate.opsForSet().members(key));
    }

    @Test
    void duplicateWhiteListEntryIsRefused() {
        JSONObject entry = obj("appId", fresh(), "type", 1, "riskSence", 2);
        assertEquals("1", call(WHITE, "insert", entry));
        // A second identical insert answers with a JSON object carrying the fixed duplicate
        // message instead of "1".
        JSONObject refused = JSON.parseObject(call(WHITE, "insert", entry));
        assertEquals("该配置已存在", refused.getString("message"));
    }

    @Test
    void activityBlackListEntryRoundTripsByCustomerAndPage() {
        long customerId = fresh();
        String service = "RemoteActivityBlackListService";
        // The insert answers with the new id. That id must be the first row of the back-end page
        // filtered by this customer.
        Long id = call(Long.class, service, "insert", obj("customerId", customerId, "remark", "test"));
        assertTrue(call(Boolean.class, service, "findByCustomerId", customerId));
        JSONObject page = JSON.parseObject(call("RemoteActivityBlackListBackEndService", "listByPage",
                obj("customerId", customerId, "pageNo", 1, "pageSize", 5)));
        assertEquals(id, page.getJSONArray("list").getJSONObject(0).getLong("id"));

        call(service, "deleteByCustomerId", customerId);
        // After deleting by customer id, the customer is no longer found.
        assertFalse(call(Boolean.class, service, "findByCustomerId", customerId));
    }

    @Test
    void rechargeConfigIsFoundByRelationIdAndActivityType() {
        String relationId = "test-" + fresh();
        String service = "RemoteRiskActRechargeConfService";
        assertTrue(call(Boolean.class, service, "insertSelective", obj("relationId", relationId, "activityType", 3, "content", "c")));
        assertEquals("c", JSON.parseObject(call(service, "selectByParam", relationId, 3)).getString("content"));
        // There is no config for activity type 4. String.valueOf makes the check hold whether the
        // answer is null or the text null.
        assertEquals("null", String.valueOf(call(service, "selectByParam", relationId, 4)));
    }

    @Test
    void joinStatusFollowsTheRiskSwitch() {
        // The configured value may be null. It is saved here and set back in finally because the
        // bean is shared by later tests.
        Boolean configured = riskActivityJoinConfig.getOpenSwitch();
        try {
            riskActivityJoinConfig.setOpenSwitch(false);
            // For app 1, the join status follows the switch directly, false then true.
            assertFalse(call(Boolean.class, "RemoteRiskSwitchService", "checkJoinStatusByAppId", 1L));
            riskActivityJoinConfig.setOpenSwitch(true);
            assertTrue(call(Boolean.class, "RemoteRiskSwitchService", "checkJoinStatusByAppId", 1L));
        } finally {
            riskActivityJoinConfig.setOpenSwitch(configured);
        }
    }
}

/*
 * Tests the rule admin remote service end to end. Add, update, delete, open and refresh change the
 * rule table row and, through the change channel, the rules the anti service evaluates. Each test
 * adds an activity rule that hits its own consumer once maxIpUaHelped exceeds a limit, waits with
 * await until excute shows the change, and deletes its rules at the end. DAO reads check stored
 * state and content, and direct publishes on the Redis channel exercise the listener path.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeDto;
import cn.com.talrevex.anticheat.center.biz.dao.rules.RuleConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;

import com.alibaba.fastjson.JSON;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteAntiBackendServiceTest extends RulesTestSupport {

    @Autowired
    private RuleConfigDao ruleConfigDao;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Value("${anticheat.rule.change.channel}")
    private String channel;

    @Test
    void addThenDelete() throws Exception {
        long consumerId = uniqueId();
        String name = "test_add_" + consumerId;

        assertTrue(backend("add", "ACTIVITY", name, activityRule(name, consumerId, 3)).isSuccess());
        // add stores the row as STATE_OPEN.
        assertEquals(Integer.valueOf(RuleConfigEntity.STATE_OPEN), ruleConfigDao.getByRuleName(name).getRuleState());
        // With limit 3 and a model value of 4, the rule hits because 4 > 3.
        await("the added rule hits", () -> excute(activityModel(consumerId, 4L)));

        assertTrue(backend("delete", "ACTIVITY", name).isSuccess());
        // delete keeps the row and sets it to STATE_CLOSE, which is what lets open revive it
        // later.
        assertEquals(Integer.valueOf(RuleConfigEntity.STATE_CLOSE), ruleConfigDao.getByRuleName(name).getRuleState());
        // Removal also travels through the channel, so the miss is awaited rather than asserted at
        // once.
        await("the deleted rule no longer hits", () -> !excute(activityModel(consumerId, 4L)));
    }

    @Test
    void update() throws Exception {
        long consumerId = uniqueId();
        String name = "test_update_" + consumerId;
        assertTrue(backend("add", "ACTIVITY", name, activityRule(name, consumerId, 3)).isSuccess());
        await("the added rule hits", () -> excute(activityModel(consumerId, 4L)));
        // 2 is not over the limit of 3, so this misses even though the rule is loaded.
        assertFalse(excute(activityModel(consumerId, 2L)));

        assertTrue(backend("update", "ACTIVITY", name, activityRule(name, consumerId, 1)).isSuccess());
        // The stored content now has limit 1, so a value of 2 hits (2 > 1).
        assertEquals(activityRule(name, consumerId, 1), ruleConfigDao.getByRuleName(name).getRuleContent());
        await("the updated rule hits", () -> excute(activityModel(consumerId, 2L)));

        // content that does not compile is refused and, arriving on the channel, leaves the rule as it was
        String broken = "rule \"" + name + "\" when oops(";
        // The DAO read that follows confirms the row still holds the limit-1 content.
        assertFalse(backend("update", "ACTIVITY", name, broken).isSuccess());
        assertEquals(activityRule(name, consumerId, 1), ruleConfigDao.getByRuleName(name).getRuleContent());
        // Publishing straight on the channel skips the backend's compile check.
        stringRedisTemplate.convertAndSend(channel, JSON.toJSONString(new RuleChangeDto("update", RuleSceneEnum.ACTIVITY, name, broken)));
        long marker = uniqueId();
        // The marker is published after the broken message. Once the marker hits, the broken
        // message has already been handled, and the limit-1 rule must still hit.
        assertTrue(backend("add", "ACTIVITY", name + "_marker", activityRule(name + "_marker", marker, 3)).isSuccess());
        await("a later change is applied", () -> excute(activityModel(marker, 4L)));
        assertTrue(excute(activityModel(consumerId, 2L)));

        // Cleanup ignores the results.
        backend("delete", "ACTIVITY", name);
        backend("delete", "ACTIVITY", name + "_marker");
    }

    @Test
    void open() throws Exception {
        long consumerId = uniqueId();
        String name = "test_open_" + consumerId;
        assertTrue(backend("add", "ACTIVITY", name, activityRule(name, consumerId, 3)).isSuccess());
        assertTrue(backend("delete", "ACTIVITY", name).isSuccess());
        await("the deleted rule no longer hits", () -> !excute(activityModel(consumerId, 4L)));

        // open answers the text true and sets the row back to STATE_OPEN, so the closed content
        // hits again.
        assertEquals("true", invoke("RemoteAntiBackendService", "open", "ACTIVITY", name));
        assertEquals(Integer.valueOf(RuleConfigEntity.STATE_OPEN), ruleConfigDao.getByRuleName(name).getRuleState());
        await("the opened rule hits", () -> excute(activityModel(consumerId, 4L)));

        backend("delete", "ACTIVITY", name);
    }

    @Test
    void refreshReadsTheTable() throws Exception {
        long consumerId = uniqueId();
        String name = "test_refresh_" + consumerId;
        RuleConfigEntity entity = new RuleConfigEntity();
        entity.setRuleScene(RuleSceneEnum.ACTIVITY.getType());
        entity.setRuleName(name);
        entity.setRuleContent(activityRule(name, consumerId, 3));
        entity.setRuleState(RuleConfigEntity.STATE_OPEN);
        // Inserting through the DAO publishes nothing, so the rule isn't loaded yet.
        ruleConfigDao.insert(entity);
        assertFalse(excute(activityModel(consumerId, 4L)));

        // refresh reloads the ACTIVITY scene from the table and picks up the open row inserted
        // above.
        assertEquals("true", invoke("RemoteAntiBackendService", "refresh", "ACTIVITY"));
        await("the stored rule hits after refresh", () -> excute(activityModel(consumerId, 4L)));

        backend("delete", "ACTIVITY", name);
    }

    /**
     * A change published on the channel, by any instance, is applied here (the listener's job).
     */
    @Test
    void changeArrivesThroughRedisChannel() throws Exception {
        long consumerId = uniqueId();
        String name = "test_channel_" + consumerId;
        // No row is stored; the rule exists only through the published change and hits only this
        // test's unique consumer.
        stringRedisTemplate.convertAndSend(channel, JSON.toJSONString(
                new RuleChangeDto("add", RuleSceneEnum.ACTIVITY, name, activityRule(name, consumerId, 3))));
        await("the published rule hits", () -> excute(activityModel(consumerId, 4L)));
    }
}

/*
 * Each change first compiles the content where there is any and writes RuleConfigDao. It then
 * sends a JSON RuleChangeDto on a Redis channel through StringRedisTemplate. The operation strings
 * are "delete", "add", "update", "refresh" and "open". A failed check or a zero-row write throws
 * before anything is published. refresh publishes without touching the table.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeDto;
import cn.com.talrevex.anticheat.center.biz.config.RuleChangeListenerConfig;
import cn.com.talrevex.anticheat.center.biz.dao.rules.RuleConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleChangeService;
import cn.com.talrevex.anticheat.center.common.exceptions.AnticheatException;
import cn.com.talrevex.boot.exception.BizException;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import org.kie.api.io.ResourceType;
import org.kie.internal.builder.KnowledgeBuilder;
import org.kie.internal.builder.KnowledgeBuilderFactory;
import org.kie.internal.io.ResourceFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Writes the rules table, then publishes the change; every instance, this one included, applies it
 * to its KieComponent when the message arrives.
 */
@Service
public class RuleChangeServiceImpl implements RuleChangeService {

    @Autowired
    private RuleConfigDao ruleConfigDao;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * The channel name is resolved from the property expression held in
     * RuleChangeListenerConfig.RULE_CHANGE_CHANNEL.
     */
    @Value(RuleChangeListenerConfig.RULE_CHANGE_CHANNEL)
    private String channel;

    @Override
    public void delete(RuleSceneEnum scene, String ruleNameEn) throws BizException {
        // Delete only marks the rule closed, by name alone. The scene is used only in the message.
        // Zero rows changed throws, so no message goes out for an unknown name.
        if (ruleConfigDao.updateRuleByName(ruleNameEn, RuleConfigEntity.STATE_CLOSE) == 0) {
            throw new BizException("规则不存在, " + ruleNameEn);
        }
        publish("delete", scene, ruleNameEn, null);
    }

    @Override
    public void add(RuleSceneEnum scene, String ruleNameEn, String content) throws BizException {
        // Compiling first means a rule that fails to build is neither stored nor published.
        checkCompiles(content);
        RuleConfigEntity entity = new RuleConfigEntity();
        entity.setRuleScene(scene.getType());
        entity.setRuleName(ruleNameEn);
        entity.setRuleContent(content);
        entity.setRuleState(RuleConfigEntity.STATE_OPEN);
        // New rules are stored open. The insert count is not checked before publishing.
        ruleConfigDao.insert(entity);
        publish("add", scene, ruleNameEn, content);
    }

    @Override
    public void update(RuleSceneEnum scene, String ruleNameEn, String content) throws BizException {
        checkCompiles(content);
        RuleConfigEntity entity = new RuleConfigEntity();
        entity.setRuleScene(scene.getType());
        entity.setRuleName(ruleNameEn);
        entity.setRuleContent(content);
        // Rule state is not set here. Zero rows updated throws before publishing.
        if (ruleConfigDao.update(entity) == 0) {
            throw new BizException("规则不存在, " + ruleNameEn);
        }
        publish("update", scene, ruleNameEn, content);
    }

    @Override
    public Boolean refresh(RuleSceneEnum scene) {
        // Name and content are null in this message, and the table is left untouched; it always
        // returns true.
        publish("refresh", scene, null, null);
        return true;
    }

    @Override
    public Boolean open(RuleSceneEnum scene, String ruleNameEn) {
        // Unlike delete, a missing rule here throws AnticheatException instead of BizException.
        if (ruleConfigDao.updateRuleByName(ruleNameEn, RuleConfigEntity.STATE_OPEN) == 0) {
            throw new AnticheatException("规则不存在, " + ruleNameEn);
        }
        publish("open", scene, ruleNameEn, null);
        return true;
    }

    /**
     * Content that does not compile is refused before the table is written, since a stored rule
     * that fails stops every instance from building its rule bases at start.
     */
    private void checkCompiles(String content) throws BizException {
        // A fresh builder compiles the content by itself as DRL in UTF-8. Null content throws
        // NullPointerException at getBytes.
        KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        builder.add(ResourceFactory.newByteArrayResource(content.getBytes(StandardCharsets.UTF_8)), ResourceType.DRL);
        if (builder.hasErrors()) {
            throw new BizException("规则编译出错, " + builder.getErrors());
        }
    }

    private void publish(String opType, RuleSceneEnum scene, String ruleName, String ruleContent) {
        // The message carries operation, scene, rule name and content; null fields are passed as
        // null into the RuleChangeDto.
        stringRedisTemplate.convertAndSend(channel, JSON.toJSONString(new RuleChangeDto(opType, scene, ruleName, ruleContent)));
    }
}

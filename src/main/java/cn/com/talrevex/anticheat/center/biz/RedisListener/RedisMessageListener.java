/*
 * Receives Redis pub/sub messages that describe rule changes and applies them to the local rule
 * engine through KieComponent.changeRule. Each body is decoded to a string, parsed as JSON into a
 * RuleChangeDto, and checked for an operation type and a scene before it is applied. Blank bodies
 * and incomplete payloads are dropped silently. Unparseable JSON is also dropped, and only that
 * case is logged.
 */
package cn.com.talrevex.anticheat.center.biz.RedisListener;

import cn.com.talrevex.anticheat.center.api.result.rules.RuleChangeDto;
import cn.com.talrevex.anticheat.center.biz.service.rules.impl.KieComponent;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 监听规则变更消息以同步本地规则
 * </p>
 *
 */
@Component
public class RedisMessageListener implements MessageListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RedisMessageListener.class);
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Autowired
    private KieComponent kieComponent;


    @Override
    public void onMessage(Message message, byte[] pattern) {
        // The body is decoded with the template's value serializer, which for StringRedisTemplate
        // is a string serializer, so it matches how the publishing side writes string values.
        RedisSerializer<String> serializer = (RedisSerializer<String>) stringRedisTemplate.getValueSerializer();
        String transferBody = serializer.deserialize(message.getBody());
        if (StringUtils.isBlank(transferBody)) {
            return;
        }
        RuleChangeDto dto = null;
        try {
            dto = JSONObject.parseObject(transferBody, RuleChangeDto.class);
        } catch (Exception e) {
            LOGGER.error("redis接收消息出错", e);
            return;
        }
        // Only the operation type and the scene are required here. The rule name and content go to
        // changeRule as received, and either may be null.
        if (dto == null || StringUtils.isBlank(dto.getOpType()) || dto.getScene() == null) {
            return;
        }
        kieComponent.changeRule(dto.getOpType(), dto.getScene(), dto.getRuleName(), dto.getRuleContent());


    }
}

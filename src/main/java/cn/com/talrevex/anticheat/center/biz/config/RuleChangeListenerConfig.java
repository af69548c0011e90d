package cn.com.talrevex.anticheat.center.biz.config;

import cn.com.talrevex.anticheat.center.biz.RedisListener.RedisMessageListener;

import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

/**
 * Subscribes RedisMessageListener to the rule change channel, so every instance follows a change.
 */
@Configuration
public class RuleChangeListenerConfig {

    /**
     * The channel that RuleChangeService publishes on and this container listens to.
     */
    public static final String RULE_CHANGE_CHANNEL = "${anticheat.rule.change.channel}";

    @Bean
    public RedisMessageListenerContainer ruleChangeListenerContainer(StringRedisTemplate stringRedisTemplate,
                                                                      RedisMessageListener redisMessageListener,
                                                                      @Value(RULE_CHANGE_CHANNEL) String channel) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(stringRedisTemplate.getConnectionFactory());
        // One thread, so the changes apply in the order they were published.
        container.setTaskExecutor(Executors.newSingleThreadExecutor());
        container.addMessageListener(redisMessageListener, new ChannelTopic(channel));
        return container;
    }
}

// Stand-in for the maker's wolf library (not served): the one Redis template that is also the
// RedisAtomicClient and the AdvancedCacheClient.
package cn.com.talrevex.wolf.redis;

import cn.com.talrevex.wolf.cache.AdvancedCacheClient;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.impl.LaissezFaireSubTypeValidator;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Keys are plain strings; values are JSON carrying their Java types, so a cached list or entity
 * reads back as the same classes it was written with.
 */
public class TalrevexRedisTemplate extends RedisTemplate<String, Object> implements RedisAtomicClient, AdvancedCacheClient {

    public TalrevexRedisTemplate(RedisConnectionFactory connectionFactory) {
        ObjectMapper mapper = new ObjectMapper();
        mapper.registerModule(new JavaTimeModule());
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.activateDefaultTyping(LaissezFaireSubTypeValidator.instance, ObjectMapper.DefaultTyping.NON_FINAL,
                JsonTypeInfo.As.PROPERTY);
        GenericJackson2JsonRedisSerializer valueSerializer = new GenericJackson2JsonRedisSerializer(mapper);
        StringRedisSerializer keySerializer = StringRedisSerializer.UTF_8;

        setConnectionFactory(connectionFactory);
        setKeySerializer(keySerializer);
        setHashKeySerializer(keySerializer);
        setValueSerializer(valueSerializer);
        setHashValueSerializer(valueSerializer);
    }

    @Override
    public long incrBy(String key, long delta, long timeout, TimeUnit unit) {
        Long value = opsForValue().increment(key, delta);
        expire(key, timeout, unit);
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) opsForValue().get(key);
    }

    @Override
    public void set(String key, Object value, int expire, TimeUnit unit) {
        opsForValue().set(key, value, expire, unit);
    }

    @Override
    public <T> T getWithCacheLoader(String key, int expire, TimeUnit unit, Supplier<T> loader) {
        T value = get(key);
        if (value == null) {
            value = loader.get();
            if (value != null) {
                set(key, value, expire, unit);
            }
        }
        return value;
    }
}

/*
 * Builds the cache clients as Spring beans: a Redis template on the context's Redis connection
 * factory, and a memcached client factory bean pointed at the servers in the memcached.servers
 * setting.
 */
package cn.com.talrevex.anticheat.center.biz.config;

import cn.com.talrevex.anticheat.center.common.tools.TalrevexMemcachedClientFactoryBean;
import cn.com.talrevex.wolf.redis.TalrevexRedisTemplate;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;

/**
 * Redis and memcached clients. The redisTemplate bean also serves as the RedisAtomicClient and the
 * AdvancedCacheClient injected under that name.
 */
@Configuration
public class CacheConfig {

    @Bean(name = "redisTemplate")
    public TalrevexRedisTemplate redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        return new TalrevexRedisTemplate(redisConnectionFactory);
    }

    @Bean(name = "memcachedClient")
    public TalrevexMemcachedClientFactoryBean memcachedClient(@Value("${memcached.servers}") String servers) {
        // setServers must run before init, which is called here inside the bean method rather than
        // through a Spring init callback.
        TalrevexMemcachedClientFactoryBean factoryBean = new TalrevexMemcachedClientFactoryBean();
        factoryBean.setServers(servers);
        factoryBean.init();
        return factoryBean;
    }
}

package cn.com.talrevex.anticheat.center.common.tool;

import cn.com.talrevex.wolf.cache.AdvancedCacheClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the cache so that a Redis failure reads as a miss instead of failing the caller.
 */
public class RedisProtectTool {

    private static final Logger LOGGER = LoggerFactory.getLogger(RedisProtectTool.class);

    private RedisProtectTool() {
    }

    public static Object getFromCache(AdvancedCacheClient advancedCacheClient, String key) {
        try {
            return advancedCacheClient.get(key);
        } catch (Exception e) {
            LOGGER.warn("读取缓存异常, key={}", key, e);
            return null;
        }
    }
}

// Stand-in for the maker's wolf library (not served): atomic counters on Redis.
package cn.com.talrevex.wolf.redis;

import java.util.concurrent.TimeUnit;

public interface RedisAtomicClient {

    /**
     * Adds delta to the counter at key and sets the key to expire after timeout; returns the new
     * value.
     */
    long incrBy(String key, long delta, long timeout, TimeUnit unit);
}

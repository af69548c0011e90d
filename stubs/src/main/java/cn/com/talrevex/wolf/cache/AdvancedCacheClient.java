// Stand-in for the maker's wolf library (not served): a cache of objects on Redis.
package cn.com.talrevex.wolf.cache;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

public interface AdvancedCacheClient {

    /**
     * The cached value at key, or null when there is none.
     */
    <T> T get(String key);

    void set(String key, Object value, int expire, TimeUnit unit);

    /**
     * The cached value at key; when there is none, the loader's value, cached for expire unless
     * it is null.
     */
    <T> T getWithCacheLoader(String key, int expire, TimeUnit unit, Supplier<T> loader);
}

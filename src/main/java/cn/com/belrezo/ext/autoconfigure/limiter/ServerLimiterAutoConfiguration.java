/*
 * Declares a Spring configuration, ordered after the etcd auto-configuration, whose static lookup
 * yields no limit rule for any server.
 */
package cn.com.belrezo.ext.autoconfigure.limiter;

import cn.com.belrezo.ext.autoconfigure.etcd.EtcdAutoConfiguration;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.context.annotation.Configuration;

@Configuration
@AutoConfigureAfter(value = {EtcdAutoConfiguration.class})
public class ServerLimiterAutoConfiguration {

    /**
     * No server limit rule is provided; always returns null.
     */
    public static Object getServerLimitRule(String server) {
        // The server argument is ignored, so callers must handle a null rule.
        return null;
    }



}

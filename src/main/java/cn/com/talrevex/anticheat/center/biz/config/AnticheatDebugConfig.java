/*
 * Binds debug-logging settings under anticheat.debug and offers one logging helper. When enabled,
 * the helper writes a message at debug level, and repeats it at info level if it contains the
 * configured key.
 */
package cn.com.talrevex.anticheat.center.biz.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties(prefix = "anticheat.debug")
public class AnticheatDebugConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(AnticheatDebugConfig.class);

    private final String DISABLE_VALUE = "disable";
    /**
     * 是否打开调试日志
     */
    private boolean enable = false;
    /**
     * 调试参数【来源ip、用户、活动id、选择接口】,禁用之为disable
     */
    private String key = DISABLE_VALUE;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void debugInfo(String context) {
        if (enable) {
            LOGGER.debug(context);
            // The sentinel "disable" turns off the info echo; otherwise a plain substring match is
            // used, e.g. key "1001" promotes any context containing "1001", including "21001".
            if (!key.equals(DISABLE_VALUE) && context.contains(key)) {
                LOGGER.info("debugInfo:{}", context);
            }
        }
    }
}

// Stand-in for the maker's developer-center API (not served): the white-list JSON configs, read
// from the settings under developer.white-access.{key}.
package cn.com.talrevex.developer.center.api.utils;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class WhiteAccessUtil implements EnvironmentAware {

    private static final String PREFIX = "developer.white-access.";

    private static volatile Environment environment;

    @Override
    public void setEnvironment(Environment env) {
        environment = env;
    }

    /**
     * The JSON config stored under key, or null when there is none.
     */
    public static String selectWhiteListJsonConfig(String key) {
        Environment env = environment;
        return env == null ? null : env.getProperty(PREFIX + key);
    }
}

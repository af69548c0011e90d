// Stand-in for the maker's boot library (not served): tells the running environment from the
// active Spring profiles (dev, test, pre, prod).
package cn.com.talrevex.boot.utils;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.core.env.Profiles;
import org.springframework.stereotype.Component;

@Component
public class SpringEnvironmentUtils implements EnvironmentAware {

    private static volatile Environment environment;

    @Override
    public void setEnvironment(Environment env) {
        environment = env;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public static boolean isDevEnv() {
        return isProfileActive("dev");
    }

    public static boolean isTestEnv() {
        return isProfileActive("test");
    }

    public static boolean isPreEnv() {
        return isProfileActive("pre");
    }

    public static boolean isProdEnv() {
        return isProfileActive("prod");
    }

    private static boolean isProfileActive(String profile) {
        Environment env = environment;
        return env != null && env.acceptsProfiles(Profiles.of(profile));
    }
}

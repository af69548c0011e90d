/*
 * Fixed whitelist of app ids, filled once when the class loads, and answers membership lookups.
 */
package cn.com.talrevex.anticheat.center.api.constant;

import java.util.HashSet;
import java.util.Set;

public class StaticListConstant {

    private StaticListConstant() {
    }

    private static final Set<Long> WhiteAppSet = new HashSet<>();

    static {
        WhiteAppSet.add(21631L);
    }

    /**
     * A null appId returns false, since only non-null ids are stored.
     */
    public static boolean matchWhiteApp(Long appId) {
        return WhiteAppSet.contains(appId);
    }

}

/*
 * Keeps a fixed set of application ids, filled once when the class loads, and reports whether an
 * id is in it.
 */
package cn.com.talrevex.anticheat.center.biz.strategy;

import java.util.HashSet;
import java.util.Set;

/**
 * 硬编码白名单
 */
public class StaticListConstant {
    private StaticListConstant(){}

    private static final Set<Long> WhiteAppSet = new HashSet<Long>();
    static
    {
        WhiteAppSet.add(21631L);
    }

    /**
     * 判断应用是否在白名单中
     */
    public static boolean matchWhiteApp(Long appId){
        // Matching uses Long.equals, so a null id returns false.
        return WhiteAppSet.contains(appId);
    }
}

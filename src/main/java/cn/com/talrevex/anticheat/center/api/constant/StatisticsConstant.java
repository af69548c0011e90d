/*
 * Holds the string key naming the per-IP maximum help count statistic.
 */
package cn.com.talrevex.anticheat.center.api.constant;

public class StatisticsConstant {

    /**
     * 同一IP最大助力数
     */
    public static final String IP_MAX_HELP_NUM = "ipMaxHelpNum";

}

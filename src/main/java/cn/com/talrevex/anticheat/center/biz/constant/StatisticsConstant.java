/*
 * Holds the string keys that name statistics counters, such as help counts per IP and user agent,
 * user counts per Alipay account or name, IPs per user, and daily invite and IP-user counts.
 */
package cn.com.talrevex.anticheat.center.biz.constant;

public class StatisticsConstant {
    public static final String IP_UA_MAX_HELP_NUM = "ipUaMaxHelpNum";
    public static final String IP_HELP_TOTAL_NUM = "ipHelpTotalNum";
    public static final String ALIPAY_ACCOUNT_USER_NUM = "alipayAccountUserNum";
    public static final String ALIPAY_ACCOUNT_UA_NUM = "alipayAccountUaNum";
    public static final String ALIPAY_NAME_USER_NUM = "alipayNameUserNum";
    public static final String USER_IP_NUM = "userIpNum";

    public static final String DAY_INVITE_USER_NUM = "dayInviteUserNum";
    public static final String DAY_IP_WITH_USER_NUM = "dayIpWithUserNum";
    /**
     * The private constructor stops instantiation, so only the static keys are used.
     */
    private StatisticsConstant(){};

}

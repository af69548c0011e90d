/*
 * Lists the switchable anti-cheat checks, each with an Integer code and a Chinese description.
 * Codes run from 0 to 17, one per constant. The enum offers no lookup from a code back to its
 * constant, only the two getters.
 */
package cn.com.talrevex.anticheat.center.biz.enums;

/**
 * 防作弊开关
 */
public enum AnticheatSwitchEnum {
    /**
     * 用户-ip,登陆ip统计 计算用户下个数的ip_add
     */
    USER_IP(0, "用户的ip统计"),
    /**
     * 用户在一段时间内被助力数统计 计算用户助力数
     */
    USER_BE_HELPED(1, "用户被助力在一段时间的统计"),
    /**
     * 已废弃：用户在一段时间内某个ip为他助力最大次数
     */
    USER_MAX_IP_HELPED(2,"已废弃。用户在一段时间内某个ip为他助力最大次数"),
    /**
     * 支付宝账号校验
     */
    ALIPAY_ACCOUNT(3, "支付宝账号校验"),
    /**
     * 支付宝姓名统计
     */
    ALIPAY_NAME(4, "支付宝姓名统计"),
    /**
     * 支付宝账号下的用户数
     */
    ALIPAY_ACCOUNT_USER(5,"支付宝账号下的用户数"),
    /**
     * 支付宝账号下的名字数
     */
    ALIPAY_NAME_USER(6,"支付宝账号下的名字数"),
    /**
     * 统计ip、ua对应的用户数量
     */
    IP_UA_CIDNUM(7, "ip、ua对应的用户数量"),
    /**
     * 校验 单个ip，1分钟内请求次数
     */
    IP_ASK(8, "一分钟内单个IP请求频次"),
    /**
     * 单个ip对应cid数量（总数量）
     */
    IP_USERNUM(9,"单个IP对应cid数量"),

    /**
     * 用户在一段时间内某个ip、ua为他助力最大次数
     */
    USER_MAX_IP_UA_HELPED(10, "用户在一段时间内某个ip、ua为他助力最大次数"),

    /**
     * 一个用户被某个ip助力的最大次数
     */
    USER_IP_TOTAL_HELPED(11,"一个用户被某个ip助力的最大次数"),

    /**
     * 每天一个ip下面的用户数
     */
    DAY_IP_USERNUM(12,"每天一个ip下面的用户数"),
    /**
     * 每天一个用户邀请的人数
     */
    DAY_INVITE_USERNUM(13,"每天一个用户邀请的人数"),

    /**
     * 同一用户1小时内所对应的IP数量
     */
    USER_IP_NUM_1HOUR(14,"同一用户对应IP数量（1小时内）"),

    /**
     * 同一支付宝账号对应UA数
     */
    ALIPAY_ACCOUNT_WITH_UA_TIMES(15,"同一支付宝账号对应UA数"),

    /**
     * 同一支付宝账号提现次数（1自然日内）
     */
    ALIPAY_ACCOUNT_TIMES_1DAY(16,"同一支付宝账号提现次数（1自然日内））"),

    /**
     * 一天内，ip、ua对应的用户数量
     */
    IP_UA_CIDNUM_1DAY(17,"一天内，ip、ua对应的用户数量");

    // 成员变量
    private Integer code;

    /**
     * This is the human-readable label. USER_MAX_IP_HELPED's label marks it as abandoned, yet the
     * constant remains, so code 2 is still assigned to it.
     */
    private String desc;

    // 构造方法
    AnticheatSwitchEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns a boxed Integer. Every code here lies within -128..127, so autoboxed values are
     * cached, but equals is the comparison that stays correct if larger codes are added.
     */
    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}

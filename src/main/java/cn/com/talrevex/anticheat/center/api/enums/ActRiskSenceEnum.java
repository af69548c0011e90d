/*
 * Lists the activity risk scenes with Integer codes 1 to 6 and a label each; getEnumByValue turns
 * a code back into a constant.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 活动风控场景
 */
public enum ActRiskSenceEnum {
    VISIT(1, "访问"),
    PARTICIPATION(2, "活动参与"),
    EXCHANGE(3, "兑换"),
    ALIPAY_TAKE_PRIZE(4, "支付宝直充领奖"),
    OPETIONS_AWARD(5, "奖品发放"),
    ASSIST(6, "助力"),
    ;

    private Integer value;

    private String desc;

    ActRiskSenceEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans values() in order and compares with equals, so getEnumByValue(3) gives EXCHANGE, while
     * 7 or null gives null.
     */
    public static ActRiskSenceEnum getEnumByValue(Integer value) {
        for (ActRiskSenceEnum e : ActRiskSenceEnum.values()) {
            if (e.getValue().equals(value)) {
                return e;
            }
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}

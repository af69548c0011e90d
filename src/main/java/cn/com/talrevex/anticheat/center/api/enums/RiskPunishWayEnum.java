/*
 * Lists the two ways to act after an interception, with codes 1 and 2 and a getEnumByValue that
 * turns a code back into a constant.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 风控拦截后的处置方式
 */
public enum RiskPunishWayEnum {
    INTERRUPT_AND_POINT_OUT(1, "拦截并提示"),
    INTERRUPT_NOT_POINT_OUT(2, "拦截不提示"),
    ;

    private Integer value;

    private String desc;

    RiskPunishWayEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Returns null for an unknown code or for null, since equals never matches null.
     */
    public static RiskPunishWayEnum getEnumByValue(Integer value) {
        for (RiskPunishWayEnum e : RiskPunishWayEnum.values()) {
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

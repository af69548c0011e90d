/*
 * Lists the three whitelist kinds with codes 1 to 3, plus a lookup from a code to a constant.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 风控白名单类型
 */
public enum RiskWhiteListTypeEnum {
    APP(1, "app白名单"),
    CONSUMER(2, "app用户白名单"),
    IP(3, "ip白名单"),
    ;

    private Integer value;

    private String desc;

    RiskWhiteListTypeEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * Scans values() with equals, so getEnumByValue(3) gives IP, while 4 or null gives null;
     * callers must check the result before use.
     */
    public static RiskWhiteListTypeEnum getEnumByValue(Integer value) {
        for (RiskWhiteListTypeEnum e : RiskWhiteListTypeEnum.values()) {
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

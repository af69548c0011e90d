/*
 * The two risk decisions carry only a label and no numeric code, so they are identified by name.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 风控决策结果
 */
public enum RiskDecisionEnum {
    ACCEPT("通过"),
    REJECT("拒绝"),
    ;

    private String desc;

    RiskDecisionEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}

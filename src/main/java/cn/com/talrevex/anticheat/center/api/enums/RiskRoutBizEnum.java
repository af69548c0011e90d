/*
 * The codes are 1 and 2, read through getType(). There is no lookup from a code back to a
 * constant, so callers compare codes with equals.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 风控路由业务类型：APP 为 app 维度路由，ELSE 为通用路由
 */
public enum RiskRoutBizEnum {
    APP(1, "app维度"),
    ELSE(2, "通用"),
    ;

    private Integer type;

    private String desc;

    RiskRoutBizEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}

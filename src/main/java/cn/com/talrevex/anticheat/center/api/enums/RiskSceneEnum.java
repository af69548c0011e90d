/*
 * Enumerates risk scenes, each pairing a numeric type with a string code and a description; the
 * values are set only by the constructor and read through getters.
 */
package cn.com.talrevex.anticheat.center.api.enums;

public enum RiskSceneEnum {

    /**
     * Type numbers skip 3, so a lookup by type finds no scene for that value.
     */
    VISIT(1, "talrevex_visit", "访问"),
    PARTICIPATION(2, "talrevex_activity_participation", "活动参与"),
    EXCHANGE(4, "talrevex_exchange", "兑换"),
    ALIPAY_TAKE_PRIZE(5, "talrevex_cash_withdraw", "支付宝直充领奖"),
    OPETIONS_AWARD(6, "talrevex_opetions_award", "奖品发放"),
    ASSIST(7, "talrevex_assist", "助力"),
    ;

    private Integer type;

    private String code;

    private String desc;

    RiskSceneEnum(Integer type, String code, String desc) {
        this.type = type;
        this.code = code;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getCode() {
        return code;
    }


}

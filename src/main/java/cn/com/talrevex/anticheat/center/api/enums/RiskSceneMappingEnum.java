/*
 * Pairs each activity risk scene one to one with a rule engine scene, six pairs in all. A caller
 * holding an ActRiskSenceEnum can use it to get the rule engine's scene type code.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 活动风控场景与规则引擎场景的对应
 */
public enum RiskSceneMappingEnum {
    VISIT(ActRiskSenceEnum.VISIT, RiskSceneEnum.VISIT),
    PARTICIPATION(ActRiskSenceEnum.PARTICIPATION, RiskSceneEnum.PARTICIPATION),
    EXCHANGE(ActRiskSenceEnum.EXCHANGE, RiskSceneEnum.EXCHANGE),
    ALIPAY_TAKE_PRIZE(ActRiskSenceEnum.ALIPAY_TAKE_PRIZE, RiskSceneEnum.ALIPAY_TAKE_PRIZE),
    OPETIONS_AWARD(ActRiskSenceEnum.OPETIONS_AWARD, RiskSceneEnum.OPETIONS_AWARD),
    ASSIST(ActRiskSenceEnum.ASSIST, RiskSceneEnum.ASSIST),
    ;

    private ActRiskSenceEnum actSence;

    private RiskSceneEnum riskScene;

    RiskSceneMappingEnum(ActRiskSenceEnum actSence, RiskSceneEnum riskScene) {
        this.actSence = actSence;
        this.riskScene = riskScene;
    }

    /**
     * Compares constants with ==. Every current ActRiskSenceEnum constant has a pair, so only a
     * null argument returns null; check for null before chaining getType().
     */
    public static RiskSceneMappingEnum getEnumByActSence(ActRiskSenceEnum actSence) {
        for (RiskSceneMappingEnum e : RiskSceneMappingEnum.values()) {
            if (e.actSence == actSence) {
                return e;
            }
        }
        return null;
    }

    /**
     * 规则引擎场景类型
     */
    public Integer getType() {
        // Delegates to the paired RiskSceneEnum, e.g. ASSIST reads the type of
        // RiskSceneEnum.ASSIST.
        return riskScene.getType();
    }
}

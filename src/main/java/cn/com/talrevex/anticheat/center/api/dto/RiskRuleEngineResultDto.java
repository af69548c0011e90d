/*
 * Carries a risk decision back to the caller as a Serializable bean: accept or reject, the copy
 * text, and the punish way.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import cn.com.talrevex.anticheat.center.api.enums.RiskDecisionEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskPunishWayEnum;

import java.io.Serializable;

/**
 * 风控决策结果
 */
public class RiskRuleEngineResultDto implements Serializable {

    private static final long serialVersionUID = 3610254811265043871L;

    private RiskDecisionEnum decision;
    private String copy;
    /**
     * All three fields start as null, so a caller that reads punish or decision must check, for
     * example when only decision was set.
     */
    private RiskPunishWayEnum punish;

    public RiskDecisionEnum getDecision() {
        return decision;
    }

    public void setDecision(RiskDecisionEnum decision) {
        this.decision = decision;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public RiskPunishWayEnum getPunish() {
        return punish;
    }

    public void setPunish(RiskPunishWayEnum punish) {
        this.punish = punish;
    }
}

/*
 * Carries the five inputs of a route match, bizEnum, label, projectId, activityType and senceEnum,
 * as a Serializable bean; each has the same type as the matching field of RiskRuleEngineParam,
 * where the scene is named scene.
 */
package cn.com.talrevex.anticheat.center.api.param;

import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskRoutBizEnum;

import java.io.Serializable;

/**
 * 路由匹配参数
 */
public class RouteMatchingParam implements Serializable {

    private static final long serialVersionUID = 4861377504927016289L;

    private RiskRoutBizEnum bizEnum;
    /**
     * A raw Integer with no range check here.
     */
    private Integer label;
    private String projectId;
    private Integer activityType;
    /**
     * Named senceEnum here, scene in RiskRuleEngineParam and riskSence in the whitelist classes,
     * although all three use ActRiskSenceEnum.
     */
    private ActRiskSenceEnum senceEnum;

    public RiskRoutBizEnum getBizEnum() {
        return bizEnum;
    }

    public void setBizEnum(RiskRoutBizEnum bizEnum) {
        this.bizEnum = bizEnum;
    }

    public Integer getLabel() {
        return label;
    }

    public void setLabel(Integer label) {
        this.label = label;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public ActRiskSenceEnum getSenceEnum() {
        return senceEnum;
    }

    public void setSenceEnum(ActRiskSenceEnum senceEnum) {
        this.senceEnum = senceEnum;
    }
}

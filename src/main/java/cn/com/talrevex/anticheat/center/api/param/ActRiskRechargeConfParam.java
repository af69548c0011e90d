/*
 * Carries id, relationId and activityType as query conditions in a Serializable bean; all three
 * are nullable and nothing here validates them.
 */
package cn.com.talrevex.anticheat.center.api.param;

import java.io.Serializable;

/**
 * 活动风控充值配置查询条件
 */
public class ActRiskRechargeConfParam implements Serializable {

    private static final long serialVersionUID = 7719820853020216541L;

    private Long id;
    private String relationId;
    /**
     * Declared Long here, while the other parameter classes hold activityType as Integer, so
     * copying between them needs a conversion.
     */
    private Long activityType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public Long getActivityType() {
        return activityType;
    }

    public void setActivityType(Long activityType) {
        this.activityType = activityType;
    }
}

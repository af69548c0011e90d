/*
 * Holds one activity risk recharge configuration as a Serializable mutable bean; every field type
 * is itself Serializable, so the whole object can be written with Java serialization.
 */
package cn.com.talrevex.anticheat.center.biz.entity.risk;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动风控充值配置
 */
public class ActRiskRechargeConfEntity implements Serializable {

    /**
     * Fixed so that bytes written earlier still deserialize after compatible field changes;
     * changing it makes previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2915207426358718423L;

    private Long id;
    private String relationId;
    private Long activityType;
    /**
     * Held as an opaque String; nothing here parses or validates it.
     */
    private String content;
    private Date gmtCreate;
    private Date gmtModified;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }
}

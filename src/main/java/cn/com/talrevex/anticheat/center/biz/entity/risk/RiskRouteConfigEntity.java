/*
 * Mutable serializable bean for a risk routing configuration row. It ties a business type, project
 * label, activity type, project id and application id to a scene and scene identity. It also
 * records a punish-way code and a copy text, and keeps the modifier, a deleted flag and creation
 * and modification timestamps. It does no validation: every setter stores the value as given.
 */
package cn.com.talrevex.anticheat.center.biz.entity.risk;

import java.io.Serializable;
import java.util.Date;

public class RiskRouteConfigEntity implements Serializable {
    /**
     * The fixed serial id keeps serialized instances readable after compatible field changes;
     * altering it makes previously serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 4342402270721318154L;

    private Long id;
    /**
     * All numeric fields are boxed, so an unset value reads as null rather than zero, and callers
     * that unbox it must check first.
     */
    private Integer bizType;
    private Integer projectLabel;
    private Integer activityType;
    /**
     * The project id is a String while the application id is a Long, so comparisons against either
     * must use the matching type.
     */
    private String projectId;
    private Long appId;
    private Integer scene;
    private String sceneIdentity;
    private Integer punishWay;
    private String copy;
    private String modifier;
    private Integer deleted;
    /**
     * The Date getters and setters share the stored object rather than copying it, so mutating a
     * returned Date changes this entity.
     */
    private Date gmtCreate;
    private Date gmtModified;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public Integer getBizType() {
        return this.bizType;
    }

    public void setProjectLabel(Integer projectLabel) {
        this.projectLabel = projectLabel;
    }

    public Integer getProjectLabel() {
        return this.projectLabel;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getScene() {
        return this.scene;
    }

    public void setSceneIdentity(String sceneIdentity) {
        this.sceneIdentity = sceneIdentity;
    }

    public String getSceneIdentity() {
        return this.sceneIdentity;
    }

    public Integer getPunishWay() {
        return punishWay;
    }

    public void setPunishWay(Integer punishWay) {
        this.punishWay = punishWay;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getCopy() {
        return this.copy;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifier() {
        return this.modifier;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public Integer getDeleted() {
        return this.deleted;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Date getGmtModified() {
        return this.gmtModified;
    }
}

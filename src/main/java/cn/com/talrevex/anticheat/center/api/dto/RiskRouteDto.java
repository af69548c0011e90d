/*
 * Holds one risk routing row as a mutable Serializable bean. Its fields give the business type,
 * project label and id, activity type, app, scene and its identity, the punish way, the copy text,
 * the modifier, a deleted flag and timestamps. All numeric codes are boxed Integers or Longs with
 * no checks, so each reads as null until set.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控路由
 */
public class RiskRouteDto implements Serializable {

    private static final long serialVersionUID = 8853326157792013466L;

    private Long id;
    /**
     * bizType is a raw Integer. RiskRoutBizEnum has codes 1 and 2 but no lookup from a code, so
     * matching means comparing with equals against its getType().
     */
    private Integer bizType;
    private Integer projectLabel;
    private Integer activityType;
    private String projectId;
    private Long appId;
    private Integer scene;
    private String sceneIdentity;
    /**
     * RiskPunishWayEnum.getEnumByValue turns a punishWay code into a constant, e.g. 2 gives
     * INTERRUPT_NOT_POINT_OUT. Any code other than 1 or 2, or null, gives null.
     */
    private Integer punishWay;
    private String copy;
    private String modifier;
    /**
     * deleted is an Integer rather than a boolean, so a missing value reads as null and is neither
     * true nor false.
     */
    private Integer deleted;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public Integer getProjectLabel() {
        return projectLabel;
    }

    public void setProjectLabel(Integer projectLabel) {
        this.projectLabel = projectLabel;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public String getSceneIdentity() {
        return sceneIdentity;
    }

    public void setSceneIdentity(String sceneIdentity) {
        this.sceneIdentity = sceneIdentity;
    }

    public Integer getPunishWay() {
        return punishWay;
    }

    public void setPunishWay(Integer punishWay) {
        this.punishWay = punishWay;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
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

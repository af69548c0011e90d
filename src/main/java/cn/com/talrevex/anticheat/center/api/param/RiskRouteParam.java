/*
 * Holds route query conditions and paging as a Serializable bean; bizType, projectLabel and scene
 * are raw Integers, while RouteMatchingParam carries bizEnum and senceEnum as enums, so building
 * one from the other needs a conversion between Integer codes and enum constants.
 */
package cn.com.talrevex.anticheat.center.api.param;

import java.io.Serializable;

/**
 * 风控路由查询条件
 */
public class RiskRouteParam implements Serializable {

    private static final long serialVersionUID = 1750312860049738219L;

    /**
     * No field has a default or a check here; a null field is sent as null, and any meaning given
     * to it lies with the receiver.
     */
    private Integer bizType;
    private Long appId;
    private Integer projectLabel;
    private String projectId;
    private Integer activityType;
    private Integer scene;
    /**
     * pageNo and pageSize are nullable Integers, and nothing here rejects zero or negative values.
     */
    private Integer pageNo;
    private Integer pageSize;

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getProjectLabel() {
        return projectLabel;
    }

    public void setProjectLabel(Integer projectLabel) {
        this.projectLabel = projectLabel;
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

    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}

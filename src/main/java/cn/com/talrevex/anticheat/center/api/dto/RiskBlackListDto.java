/*
 * Holds one risk blacklist entry as a mutable Serializable bean: an app, a type code, a risk scene
 * code, the listed value as a String, and timestamps.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控黑名单
 */
public class RiskBlackListDto implements Serializable {

    private static final long serialVersionUID = 6021183413350947185L;

    private Long id;
    private Long appId;
    /**
     * type and riskScene are raw Integers with no range check, and unset they read as null, not
     * zero.
     */
    private Integer type;
    /**
     * The field is spelled riskScene here but riskSence in RiskWhiteListDto, so the accessor names
     * differ between the two classes.
     */
    private Integer riskScene;
    /**
     * value is stored exactly as given, with no trimming.
     */
    private String value;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRiskScene() {
        return riskScene;
    }

    public void setRiskScene(Integer riskScene) {
        this.riskScene = riskScene;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

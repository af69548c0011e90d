/*
 * Holds one risk whitelist entry as a mutable Serializable bean: the app, the consumer, a type
 * code, a scene code, an ip and timestamps, each null until set and none checked.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控白名单
 */
public class RiskWhiteListDto implements Serializable {

    private static final long serialVersionUID = 2478940215519903754L;

    private Long id;
    private Long appId;
    private Long consumerId;
    /**
     * type and riskSence are raw Integers with no range check, and unset they read as null.
     */
    private Integer type;
    /**
     * The field and its accessors are spelled riskSence, while RiskBlackListDto uses riskScene.
     */
    private Integer riskSence;
    /**
     * ip is a plain String stored as given; no address format is checked.
     */
    private String ip;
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

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRiskSence() {
        return riskSence;
    }

    public void setRiskSence(Integer riskSence) {
        this.riskSence = riskSence;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

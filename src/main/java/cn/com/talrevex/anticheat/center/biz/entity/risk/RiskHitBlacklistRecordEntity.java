/*
 * Holds one record of a risk check that hit a blacklist, as a Serializable mutable bean with only
 * the default constructor. Every field is a boxed number, String or Date, so each starts as null
 * and all of them travel through Java serialization. The getter and setter pairs make each field a
 * bean property named after it, riskSence included.
 */
package cn.com.talrevex.anticheat.center.biz.entity.risk;

import java.io.Serializable;
import java.util.Date;

/**
 * 风控时命中黑名单的记录
 */
public class RiskHitBlacklistRecordEntity implements Serializable {

    /**
     * Must stay unchanged for earlier serialized records to load; a different value makes
     * deserializing those bytes fail with InvalidClassException.
     */
    private static final long serialVersionUID = 5824613960271853209L;

    private Long id;
    private Long appId;
    private Long consumerId;
    /**
     * activityId is a String while activityType is a Long, so code copying between such fields
     * needs an explicit conversion.
     */
    private String activityId;
    private Long activityType;
    private Long appItemId;
    private Long assistedUserId;
    /**
     * blacklistType and riskSence are boxed Integers, so comparing one with an int unboxes it and
     * throws NullPointerException when it is unset.
     */
    private Integer blacklistType;
    private Integer riskSence;
    private String ip;
    private String ua;
    private String platform;
    private String deviceId;
    /**
     * alipayAccount and alipayName are plain Strings with no format checks here.
     */
    private String alipayAccount;
    private String alipayName;
    /**
     * No constructor here sets the timestamps, unlike the boolean constructors of the goods
     * entities, so callers must set gmtCreate and gmtModified themselves.
     */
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

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Long getActivityType() {
        return activityType;
    }

    public void setActivityType(Long activityType) {
        this.activityType = activityType;
    }

    public Long getAppItemId() {
        return appItemId;
    }

    public void setAppItemId(Long appItemId) {
        this.appItemId = appItemId;
    }

    public Long getAssistedUserId() {
        return assistedUserId;
    }

    public void setAssistedUserId(Long assistedUserId) {
        this.assistedUserId = assistedUserId;
    }

    public Integer getBlacklistType() {
        return blacklistType;
    }

    public void setBlacklistType(Integer blacklistType) {
        this.blacklistType = blacklistType;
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

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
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

/*
 * Gathers rule inputs into a Serializable bean with plain accessors: consumerId, appId, activity
 * fields, operatingId, scene, date, ip, ua, os, the aliPay fields and deviceId. Every field here
 * also appears in RiskRuleEngineParam under the same name, and all but scene share that class's
 * types, so copying toward the newer class needs only the scene mapped from RiskSceneEnum to
 * ActRiskSenceEnum.
 */
package cn.com.talrevex.anticheat.center.api.param;

import cn.com.talrevex.anticheat.center.api.enums.RiskSceneEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * 规则引擎参数（旧）
 */
public class RiskRuleParam implements Serializable {

    private static final long serialVersionUID = 2995038617204513526L;

    private Long consumerId;
    private Long appId;
    private Integer activityType;
    private String activityId;
    private Long operatingId;
    /**
     * RiskSceneEnum is a different type from the ActRiskSenceEnum used by the newer parameter
     * classes, so no scene value passes between them without a mapping.
     */
    private RiskSceneEnum scene;
    /**
     * Stored by reference; Date is mutable, so later changes to the caller's Date show through
     * here.
     */
    private Date date;
    private String ip;
    private String ua;
    private String os;
    /**
     * aliPayAccount and aliPayName are independent Strings, and nothing here requires both to be
     * set together.
     */
    private String aliPayAccount;
    private String aliPayName;
    private String deviceId;

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Long getOperatingId() {
        return operatingId;
    }

    public void setOperatingId(Long operatingId) {
        this.operatingId = operatingId;
    }

    public RiskSceneEnum getScene() {
        return scene;
    }

    public void setScene(RiskSceneEnum scene) {
        this.scene = scene;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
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

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getAliPayAccount() {
        return aliPayAccount;
    }

    public void setAliPayAccount(String aliPayAccount) {
        this.aliPayAccount = aliPayAccount;
    }

    public String getAliPayName() {
        return aliPayName;
    }

    public void setAliPayName(String aliPayName) {
        this.aliPayName = aliPayName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

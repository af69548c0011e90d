/*
 * Gathers the inputs for a rule decision into one Serializable bean with plain accessors. Its
 * bizEnum, label, projectId, activityType and scene have the same types as the bizEnum, label,
 * projectId, activityType and senceEnum of RouteMatchingParam, so a route match can be built from
 * it field for field. Compared with RiskRuleParam it adds projectId, label, bizEnum, needCheckUa,
 * assistedUserId, itemId, account and phone, and it uses ActRiskSenceEnum instead of RiskSceneEnum
 * for scene.
 */
package cn.com.talrevex.anticheat.center.api.param;

import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskRoutBizEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * 规则决策参数
 */
public class RiskRuleEngineParam implements Serializable {

    /**
     * Fixed so that adding compatible fields keeps old serialized forms readable; changing it
     * makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6390842174423758172L;

    private Long consumerId;
    private Long appId;
    private String projectId;
    /**
     * A raw Integer with no range check; it feeds the same Integer label that RouteMatchingParam
     * holds.
     */
    private Integer label;
    private RiskRoutBizEnum bizEnum;
    private Integer activityType;
    private String activityId;
    private Long operatingId;
    /**
     * Typed as ActRiskSenceEnum, so it cannot be copied straight into RiskRuleParam, whose scene
     * is a RiskSceneEnum.
     */
    private ActRiskSenceEnum scene;
    /**
     * The setter keeps the caller's Date reference, and Date is mutable, so changing that Date
     * after setting it also changes this field.
     */
    private Date date;
    private String ip;
    private String ua;
    /**
     * Boxed Boolean, so besides true and false it may be null; testing it directly in an if
     * unboxes it and throws NullPointerException on null.
     */
    private Boolean needCheckUa;
    private String os;
    private String deviceId;
    private String aliPayAccount;
    private String aliPayName;
    /**
     * A nullable Long like consumerId; because the two share a type, they can be swapped by
     * mistake without a compile error.
     */
    private Long assistedUserId;
    private Long itemId;
    private String account;
    private String phone;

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

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Integer getLabel() {
        return label;
    }

    public void setLabel(Integer label) {
        this.label = label;
    }

    public RiskRoutBizEnum getBizEnum() {
        return bizEnum;
    }

    public void setBizEnum(RiskRoutBizEnum bizEnum) {
        this.bizEnum = bizEnum;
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

    public ActRiskSenceEnum getScene() {
        return scene;
    }

    public void setScene(ActRiskSenceEnum scene) {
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

    public Boolean getNeedCheckUa() {
        return needCheckUa;
    }

    public void setNeedCheckUa(Boolean needCheckUa) {
        this.needCheckUa = needCheckUa;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public Long getAssistedUserId() {
        return assistedUserId;
    }

    public void setAssistedUserId(Long assistedUserId) {
        this.assistedUserId = assistedUserId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

// Stand-in for the maker's risk rule engine API (tuia-risk-engine-api, not served): the request
// that the rule engine judges.
package cn.com.talrevex.tuia.risk.engine.api.req;

import java.io.Serializable;
import java.util.Date;

public class TalreVexRuleEngineParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String consumerId;
    private String mediaId;
    private Integer activityType;
    private String activityShortId;
    private Long activityId;
    private String sceneKey;
    private Integer talrevexScene;
    private Date date;
    private String ip;
    private String ua;
    private String platform;
    private String aliPayAccount;
    private String aliPayName;
    private String source;
    private String deviceId;
    private Long assistedUserId;
    private Long itemId;
    private String phone;
    private String account;

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public String getActivityShortId() {
        return activityShortId;
    }

    public void setActivityShortId(String activityShortId) {
        this.activityShortId = activityShortId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public Integer getTalrevexScene() {
        return talrevexScene;
    }

    public void setTalrevexScene(Integer talrevexScene) {
        this.talrevexScene = talrevexScene;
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

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}

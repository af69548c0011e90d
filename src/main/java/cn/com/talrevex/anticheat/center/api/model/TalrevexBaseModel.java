/*
 * Holds consumerId, appId, ip and ua as a Serializable bean with plain getters and setters; every
 * field is null until set, and no setter checks its input.
 */
package cn.com.talrevex.anticheat.center.api.model;

import java.io.Serializable;

/**
 * 风控模型的公共部分：用户、应用与请求来源
 */
public class TalrevexBaseModel implements Serializable {

    private static final long serialVersionUID = 5231398470196358123L;

    /**
     * Boxed Long, so a missing consumer stays null rather than 0; unboxing it without a check
     * throws NullPointerException.
     */
    private Long consumerId;

    private Long appId;

    private String ip;

    private String ua;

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
}

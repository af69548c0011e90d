/*
 * Bundles appId, consumerId, ip and a scene enum for a whitelist match into a Serializable bean;
 * all fields are nullable and set through plain setters.
 */
package cn.com.talrevex.anticheat.center.api.param;

import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;

import java.io.Serializable;

/**
 * 白名单匹配参数
 */
public class RiksWhitelistMatchingParam implements Serializable {

    private static final long serialVersionUID = 6702938830375816420L;

    private Long appId;
    private Long consumerId;
    private String ip;
    /**
     * Typed as ActRiskSenceEnum, whereas RemoteRiskBlackListService.riskBlacklistMatching takes
     * the scene as an Integer, so the two calls cannot share one scene value without a conversion.
     */
    private ActRiskSenceEnum riskSence;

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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public ActRiskSenceEnum getRiskSence() {
        return riskSence;
    }

    public void setRiskSence(ActRiskSenceEnum riskSence) {
        this.riskSence = riskSence;
    }
}

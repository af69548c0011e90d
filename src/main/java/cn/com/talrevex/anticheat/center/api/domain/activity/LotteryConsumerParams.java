/*
 * Holds the user side of a lottery check as a mutable Serializable bean with plain getters and
 * setters. Nothing is validated, and each boxed field stays null until its setter is called.
 */
package cn.com.talrevex.anticheat.center.api.domain.activity;

import java.io.Serializable;

/**
 * 抽奖用户参数
 */
public class LotteryConsumerParams implements Serializable {
    private static final long serialVersionUID = 4518237601987340211L;

    /**
     * consumerId is a Long while partnerUserId is a String; the two are stored apart and neither
     * is derived from the other.
     */
    private Long consumerId;
    private Long appId;
    private String partnerUserId;
    /**
     * 用户当前积分
     */
    private Long credits;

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

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public void setPartnerUserId(String partnerUserId) {
        this.partnerUserId = partnerUserId;
    }

    public Long getCredits() {
        return credits;
    }

    public void setCredits(Long credits) {
        this.credits = credits;
    }
}

/*
 * Holds the user data passed to goods checks as a mutable Serializable bean: ids, current credits
 * and last login time, each null until set.
 */
package cn.com.talrevex.anticheat.center.api.domain.goods;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户参数
 */
public class ConsumerParams implements Serializable {

    private static final long serialVersionUID = 3382039195678890886L;

    private Long appId;
    private Long consumerId;
    private String partnerUserId;
    /**
     * credits is a boxed Long, so unboxing it before it is set throws NullPointerException.
     */
    private Long credits;
    /**
     * The setter stores the given Date reference itself, so a caller that later changes that Date
     * also changes lastLogin here.
     */
    private Date lastLogin;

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

    public Date getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }
}

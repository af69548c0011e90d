/*
 * Carries the request-side signals of a lottery check as a mutable Serializable bean. All four
 * fields are Strings, null until set, and stored as given without trimming or format checks.
 */
package cn.com.talrevex.anticheat.center.api.domain.activity;

import java.io.Serializable;

/**
 * 抽奖请求参数
 */
public class LotteryRequestParams implements Serializable {
    private static final long serialVersionUID = 6305817742251938470L;

    /**
     * ip is free text; nothing here checks that it is an address.
     */
    private String ip;
    /**
     * 设备号
     */
    private String deap;
    private String userAgent;
    /**
     * 同盾设备指纹 token
     */
    private String tokenId;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDeap() {
        return deap;
    }

    public void setDeap(String deap) {
        this.deap = deap;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}

/*
 * Holds the request-side strings of a goods check as a mutable Serializable bean. The fields match
 * LotteryRequestParams by name, but the two classes share no type, so each must be filled
 * separately.
 */
package cn.com.talrevex.anticheat.center.api.domain.goods;

import java.io.Serializable;

/**
 * 请求参数
 */
public class RequestParams implements Serializable {

    private static final long serialVersionUID = 4198523767962856383L;

    private String ip;
    private String userAgent;
    private String deap;
    private String tokenId;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getDeap() {
        return deap;
    }

    public void setDeap(String deap) {
        this.deap = deap;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}

/*
 * Carries the order side of a goods check as a mutable Serializable bean: the order, app, consumer
 * and item ids plus the ip, each null until set.
 */
package cn.com.talrevex.anticheat.center.api.domain.goods;

import java.io.Serializable;

/**
 * 订单参数
 */
public class OrderParams implements Serializable {

    private static final long serialVersionUID = 4650059279067716080L;

    /**
     * orderId is a Long here, while AnticheatExchangeLogDto keeps its orderId as a String, so
     * copying between them needs a conversion.
     */
    private Long orderId;
    private Long appId;
    private Long consumerId;
    private Long itemId;
    private Long appItemId;
    /**
     * RequestParams also has an ip field; the two are independent and neither fills the other.
     */
    private String ip;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getAppItemId() {
        return appItemId;
    }

    public void setAppItemId(Long appItemId) {
        this.appItemId = appItemId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}

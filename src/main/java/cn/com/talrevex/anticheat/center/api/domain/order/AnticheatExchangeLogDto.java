/*
 * Records one exchange as a Serializable bean: the ids of the row, app, consumer and items, the
 * order id, device number, ip, user agent and two timestamps. It is a plain carrier with only
 * getters and setters. No field is checked or filled here, so id and the timestamps stay null
 * unless a caller sets them.
 */
package cn.com.talrevex.anticheat.center.api.domain.order;

import java.io.Serializable;
import java.util.Date;

/**
 * 兑换日志
 */
public class AnticheatExchangeLogDto implements Serializable {

    private static final long serialVersionUID = 4996640422240656369L;

    private Long id;
    private Long appId;
    private Long consumerId;
    private Long itemId;
    private Long appItemId;
    /**
     * orderId is a String, unlike the Long orderId in OrderParams, so a value taken from there
     * must be converted, e.g. 1024L becomes "1024".
     */
    private String orderId;
    private String deviceNumber;
    private String ip;
    private String ua;
    /**
     * Both Date setters store the given reference without copying, so later changes to that Date
     * show up here.
     */
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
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

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }
}

/*
 * Records one order id against a day as a mutable Serializable bean, together with a row id and
 * two timestamps.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 某日的订单记录
 */
public class AnticheatOrdersRecordDto implements Serializable {

    private static final long serialVersionUID = 2583570916455119184L;

    private Long id;
    /**
     * day is a full java.util.Date, so it can also hold a time of day. Nothing here cuts it to the
     * start of the day, so callers that group by day must do that themselves.
     */
    private Date day;
    private Long orderId;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDay() {
        return day;
    }

    public void setDay(Date day) {
        this.day = day;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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

/*
 * Holds one debug-log record as a plain mutable bean. Every field is a boxed number, String or
 * Date that stays null until a constructor or setter fills it, and each getter returns the stored
 * reference as is. The constructor fits the purpose: the boolean one prepares a row for insert,
 * the Long one carries only a key, and the no-argument one leaves everything empty.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * 风控处理过程的调试日志, one row per strategy match.
 */
public class AnticheatDebugLogEntity {

    private Long id;
    private String strategyType;
    private Long appId;
    private Long itemId;
    private Long appItemId;
    private Integer gtype;
    private Long gid;
    private Long consumerId;
    private String partnerUserId;
    private String ip;
    private Long orderId;
    private String message;
    private Date gmtCreate;
    private Date gmtModified;

    public AnticheatDebugLogEntity() {
    }

    /**
     * With true, each timestamp comes from its own new Date() call, so the two can differ by a
     * millisecond. With false, the object is the same as one from the no-argument constructor.
     * Because boolean is primitive, new AnticheatDebugLogEntity(null) cannot pick this constructor
     * and resolves to the Long one.
     */
    public AnticheatDebugLogEntity(boolean init4insert) {
        if (init4insert) {
            gmtCreate = new Date();
            gmtModified = new Date();
        }
    }

    /**
     * Sets only the key; gmtCreate and gmtModified stay null, so an insert built from this object
     * carries no timestamps.
     */
    public AnticheatDebugLogEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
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

    public Integer getGtype() {
        return gtype;
    }

    public void setGtype(Integer gtype) {
        this.gtype = gtype;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the very Date the entity holds, so changing it through the returned reference also
     * changes this entity.
     */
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

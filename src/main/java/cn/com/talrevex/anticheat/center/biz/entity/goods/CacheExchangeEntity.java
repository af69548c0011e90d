/*
 * Holds one cached exchange as a mutable bean. The boxed fields start as null, while persistent,
 * being a primitive boolean, starts as false and can never be null.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

/**
 * One exchange kept in the same-deap Redis list. gmtCreate is in milliseconds.
 */
public class CacheExchangeEntity {

    private Long consumerId;
    private Long appId;
    private Integer status;
    private String ip;
    private String ua;
    /**
     * Kept as a Long rather than a Date, so the gap between two entries is plain subtraction:
     * 61000 minus 1000 is 60000 ms, one minute.
     */
    private Long gmtCreate;
    private boolean persistent;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    /**
     * Named isPersistent rather than getPersistent, which is the JavaBeans form for a primitive
     * boolean property.
     */
    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }
}

/*
 * Holds one IP limit row as a mutable bean whose fields stay null until set. The boolean
 * constructor stamps both timestamps for an insert, while the no-argument one leaves them empty.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * IP黑白名单. type is "black" or "white"; ip is a full address or its prefix without the last
 * segment. A null expiredTime never expires.
 */
public class AnticheatIpLimitEntity {

    private Long id;
    private String ip;
    private String type;
    private String remark;
    /**
     * Check for null before calling before or after on this, since a method call on a null Date
     * throws NullPointerException.
     */
    private Date expiredTime;
    private Date gmtCreate;
    private Date gmtModified;

    public AnticheatIpLimitEntity() {
    }

    /**
     * Each timestamp gets its own new Date(), so the two can differ by a millisecond; false leaves
     * both null.
     */
    public AnticheatIpLimitEntity(boolean init4insert) {
        if (init4insert) {
            gmtCreate = new Date();
            gmtModified = new Date();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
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

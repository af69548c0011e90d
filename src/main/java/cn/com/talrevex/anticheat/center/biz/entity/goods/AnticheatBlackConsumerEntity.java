/*
 * A plain bean for one blacklisted-consumer row: the consumer, a remark and an optional end date
 * for the listing. No method here compares expirationDate with the current time; the bean only
 * carries it.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * 黑名单用户. A null expirationDate never expires.
 */
public class AnticheatBlackConsumerEntity {

    private Long id;
    private Long consumerId;
    private String remark;
    /**
     * A date already in the past is stored as given; this class does not reject it or clear it.
     */
    private Date expirationDate;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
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

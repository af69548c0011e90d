/*
 * Holds one activity blacklist entry as a mutable Serializable bean: the row id, a customer id, a
 * free-text remark and two timestamps, all null until set.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动黑名单
 */
public class ActivityBlackListDto implements Serializable {

    private static final long serialVersionUID = 1297354402846107452L;

    private Long id;
    /**
     * The field is named customerId, not consumerId as in the other beans, so mapping from them
     * must rename it; there is also no appId field here.
     */
    private Long customerId;
    private String remark;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

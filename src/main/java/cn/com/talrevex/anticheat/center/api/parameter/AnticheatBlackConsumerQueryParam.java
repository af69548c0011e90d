/*
 * Holds a consumerId filter and paging values for querying blacklisted consumers; all three fields
 * are nullable, and nothing here sets defaults or checks ranges.
 */
package cn.com.talrevex.anticheat.center.api.parameter;

import java.io.Serializable;

/**
 * 黑名单用户分页查询条件
 */
public class AnticheatBlackConsumerQueryParam implements Serializable {

    /**
     * Changing this breaks deserialization of instances written under the old value.
     */
    private static final long serialVersionUID = 382694131888470239L;

    private Long consumerId;
    private Integer pageNo;
    private Integer pageSize;

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}

/*
 * Holds the filter and paging values passed to RemoteActivityBlackListService.listByPage, which
 * answers with a Page of ActivityBlackListDto.
 */
package cn.com.talrevex.anticheat.center.api.param;

import java.io.Serializable;

/**
 * 活动黑名单分页查询条件
 */
public class ActivityBlackListParam implements Serializable {

    private static final long serialVersionUID = 2066125093512839940L;

    private Long customerId;
    /**
     * pageNo and pageSize have no defaults or range checks here, so a caller that skips them sends
     * nulls.
     */
    private Integer pageNo;
    private Integer pageSize;

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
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

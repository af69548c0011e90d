/*
 * Carries the customerId and remark taken by the insert(ActivityBlackListInsertParam) overload of
 * RemoteActivityBlackListService, which returns a Long; both fields stay null until set.
 */
package cn.com.talrevex.anticheat.center.api.param;

import java.io.Serializable;

/**
 * 活动黑名单新增参数
 */
public class ActivityBlackListInsertParam implements Serializable {

    private static final long serialVersionUID = 4407691254862337170L;

    private Long customerId;
    private String remark;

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
}

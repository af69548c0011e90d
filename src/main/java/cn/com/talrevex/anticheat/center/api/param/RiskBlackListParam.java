/*
 * Carries appId, type, riskScene, value and paging for RemoteRiskBlackListService.listByPage,
 * which returns a Page of RiskBlackListDto; every field is a nullable object stored as given.
 */
package cn.com.talrevex.anticheat.center.api.param;

import java.io.Serializable;

/**
 * 风控黑名单分页查询条件
 */
public class RiskBlackListParam implements Serializable {

    private static final long serialVersionUID = 1538670046421379052L;

    private Long appId;
    /**
     * type and riskScene are raw Integers with no range check here, the same types that checkOnly
     * and riskBlacklistMatching take, so the values pass between them unchanged.
     */
    private Integer type;
    private Integer riskScene;
    private String value;
    private Integer pageNo;
    private Integer pageSize;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRiskScene() {
        return riskScene;
    }

    public void setRiskScene(Integer riskScene) {
        this.riskScene = riskScene;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

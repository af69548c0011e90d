/*
 * Holds whitelist query conditions and paging as a Serializable bean; type and riskSence are
 * enums, appIds allows several apps in one query, and all fields are nullable.
 */
package cn.com.talrevex.anticheat.center.api.param;

import cn.com.talrevex.anticheat.center.api.enums.ActRiskSenceEnum;
import cn.com.talrevex.anticheat.center.api.enums.RiskWhiteListTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * 风控白名单分页查询条件
 */
public class RiskWhiteListParam implements Serializable {

    private static final long serialVersionUID = 8267402739183340655L;

    /**
     * The setter keeps the caller's List without copying, so adding to or clearing that list
     * afterwards changes this query; a null or empty list is stored as given.
     */
    private List<Long> appIds;
    private RiskWhiteListTypeEnum type;
    private Long consumerId;
    private ActRiskSenceEnum riskSence;
    private String ip;
    private Integer pageNo;
    /**
     * pageNo and pageSize have no defaults or bounds here; nothing fills them in or checks that
     * they are positive.
     */
    private Integer pageSize;

    public List<Long> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }

    public RiskWhiteListTypeEnum getType() {
        return type;
    }

    public void setType(RiskWhiteListTypeEnum type) {
        this.type = type;
    }

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public ActRiskSenceEnum getRiskSence() {
        return riskSence;
    }

    public void setRiskSence(ActRiskSenceEnum riskSence) {
        this.riskSence = riskSence;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

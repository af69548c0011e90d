/*
 * A plain bean for one lottery strategy log row, stored and paged by AnticheatLotteryDebugLogDao.
 * Every field is boxed, so a column that is null in the database stays null here rather than
 * turning into 0. No getter or setter does more than read or write its field.
 */
package cn.com.talrevex.anticheat.center.biz.entity.activity;

import java.util.Date;

/**
 * 抽奖防作弊策略命中日志
 */
public class AnticheatLotteryDebugLogEntity {
    /**
     * Null on a new entity until the DAO's insert sets the generated id.
     */
    private Long id;
    private String strategyType;
    private Long appId;
    private Long consumerId;
    private String partnerUserId;
    private String ip;
    private Long lotteryOrderId;
    private Long operatingActivityId;
    private Long relationId;
    private Integer relationType;
    /**
     * Free text; this class applies no length or format check.
     */
    private String message;
    /**
     * Nothing in this class sets either timestamp; each keeps whatever value is given to its
     * setter or mapped from the row.
     */
    private Date gmtCreate;
    private Date gmtModified;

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

    public Long getLotteryOrderId() {
        return lotteryOrderId;
    }

    public void setLotteryOrderId(Long lotteryOrderId) {
        this.lotteryOrderId = lotteryOrderId;
    }

    public Long getOperatingActivityId() {
        return operatingActivityId;
    }

    public void setOperatingActivityId(Long operatingActivityId) {
        this.operatingActivityId = operatingActivityId;
    }

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

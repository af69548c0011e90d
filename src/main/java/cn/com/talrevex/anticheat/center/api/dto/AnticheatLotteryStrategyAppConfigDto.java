/*
 * Holds one app-level lottery strategy setting as a mutable Serializable bean: a row id, a
 * strategy type String, the appId it applies to and two timestamps.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 抽奖防作弊策略的应用级配置
 */
public class AnticheatLotteryStrategyAppConfigDto implements Serializable {
    private static final long serialVersionUID = 3391827460125539811L;

    private Long id;
    /**
     * type is a plain String with no check here, so any text, empty included, can be stored.
     */
    private String type;
    /**
     * appId is boxed and stays null until set.
     */
    private Long appId;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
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

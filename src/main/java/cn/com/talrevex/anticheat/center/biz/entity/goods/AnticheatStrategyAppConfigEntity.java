/*
 * Links an app to a strategy type as a mutable bean with only the default constructor. Every field
 * is null until set, including the timestamps, which nothing here fills.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * An app that takes part in the strategy of the given type.
 */
public class AnticheatStrategyAppConfigEntity {

    private Long id;
    /**
     * Kept as a String, whereas RuleConfigEntity keys its scenes by Integer.
     */
    private String type;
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

/*
 * A plain bean for one alarm setting row. No code here counts or sends anything; the bean only
 * carries the values.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * 预警配置. An alarm goes to phone when an app and item reach threshold within circle minutes.
 */
public class AnticheatAlarmConfigEntity {

    private Long id;
    private String name;
    /**
     * Boxed, so an unset threshold is null rather than 0.
     */
    private Integer threshold;
    /**
     * Boxed like threshold, so it is null when unset.
     */
    private Integer circle;
    /**
     * A single String; this class neither checks its format nor splits it.
     */
    private String phone;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public Integer getCircle() {
        return circle;
    }

    public void setCircle(Integer circle) {
        this.circle = circle;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

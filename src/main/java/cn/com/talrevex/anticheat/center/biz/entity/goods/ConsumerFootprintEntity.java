package cn.com.talrevex.anticheat.center.biz.entity.goods;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户足迹. Each type of footprint is a column holding a JSON array of {@link FootprintEntity}.
 */
public class ConsumerFootprintEntity {

    public static final String TypeCoupon = "coupon";

    private Long id;
    private Long consumerId;
    private String coupon;
    private Date gmtCreate;
    private Date gmtModified;

    /**
     * The entries of the column named by type; an empty list when the column is empty or unknown.
     */
    public List<FootprintEntity> getColumnDataByType(String type) {
        String data = null;
        if (TypeCoupon.equals(type)) {
            data = coupon;
        }
        if (data == null || data.trim().isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseArray(data, FootprintEntity.class);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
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

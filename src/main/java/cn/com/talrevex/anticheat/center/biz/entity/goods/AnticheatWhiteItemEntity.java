/*
 * Holds one whitelisted item row as a mutable bean with only the default constructor; itemId,
 * remark and both timestamps stay null until set, and the getters return the stored references.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Date;

/**
 * 兑换项白名单
 */
public class AnticheatWhiteItemEntity {

    private Long id;
    /**
     * A boxed Long, so compare it with equals. Comparing with == tests object identity, and it
     * agrees with equals only for values in the Long cache, -128 to 127 by default.
     */
    private Long itemId;
    private String remark;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

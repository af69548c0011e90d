/*
 * Describes the goods under check as a mutable Serializable bean with five boxed fields, each null
 * until set. Nothing here keeps gid, itemId and appItemId consistent with each other.
 */
package cn.com.talrevex.anticheat.center.api.domain.goods;

import java.io.Serializable;

/**
 * 商品参数. itemId and appItemId are what the older item strategies read.
 */
public class GoodsParams implements Serializable {

    private static final long serialVersionUID = 8046918912927840735L;

    private Integer gtype;
    private Long gid;
    /**
     * limitCount is an Integer, so a missing limit reads as null, not zero; unboxing it without a
     * check throws NullPointerException.
     */
    private Integer limitCount;
    private Long itemId;
    private Long appItemId;

    public Integer getGtype() {
        return gtype;
    }

    public void setGtype(Integer gtype) {
        this.gtype = gtype;
    }

    public Long getGid() {
        return gid;
    }

    public void setGid(Long gid) {
        this.gid = gid;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getAppItemId() {
        return appItemId;
    }

    public void setAppItemId(Long appItemId) {
        this.appItemId = appItemId;
    }
}

/*
 * Serializable carrier for client behavior data sent to the coupon exchange check.
 */
package cn.com.talrevex.anticheat.domain;

import java.io.Serializable;

public class BehaviorParams implements Serializable {

    /**
     * Fixed so both sides of a remote call agree on the serialized form.
     */
    private static final long serialVersionUID = -654429554585665051L;

    /**
     * 滑动
     */
    private Integer swipe;

    public Integer getSwipe() {
        return swipe;
    }

    public void setSwipe(Integer swipe) {
        this.swipe = swipe;
    }
}

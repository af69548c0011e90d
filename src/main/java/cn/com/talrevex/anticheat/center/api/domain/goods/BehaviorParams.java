/*
 * Serializable holder for a single behavior value, the swipe count, read and written through a
 * plain getter and setter.
 */
package cn.com.talrevex.anticheat.center.api.domain.goods;

import java.io.Serializable;

/**
 * 行为参数
 */
public class BehaviorParams implements Serializable {
    private static final long serialVersionUID = -654429554585665051L;

    /**
     * 用户操作鼠标划滑轨道的次数
     */
    private Integer swipe;

    public Integer getSwipe() {
        return swipe;
    }

    public void setSwipe(Integer swipe) {
        this.swipe = swipe;
    }
}

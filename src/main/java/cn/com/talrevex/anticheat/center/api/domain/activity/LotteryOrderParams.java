/*
 * Describes one lottery order for a check: the ids of the order, the app and the activities, plus
 * a nested enum type that tells which kind of object talrevexActivityId names. All fields are
 * boxed or references and stay null until set, type included, so readers must handle a missing
 * type.
 */
package cn.com.talrevex.anticheat.center.api.domain.activity;

import java.io.Serializable;

/**
 * 抽奖订单参数
 */
public class LotteryOrderParams implements Serializable {
    private static final long serialVersionUID = -2749105633817452096L;

    private Long lotteryOrderId;
    private Long appId;
    /**
     * app活动id
     */
    private Long operatingActivityId;
    /**
     * 平台活动id, 单品抽奖时为app单品抽奖id
     */
    private Long talrevexActivityId;
    /**
     * Holds the enum itself, not its int code; getting the code takes getType().value(), which
     * throws NullPointerException if type was never set.
     */
    private LotteryOrderTypeEnum type;

    /**
     * 抽奖类型, 说明 talrevexActivityId 指向的对象
     */
    public enum LotteryOrderTypeEnum {
        /**
         * The codes are 1 and 2. There is no lookup from an int back to a constant, so decoding a
         * stored code means scanning values() yourself.
         */
        ACTIVITY(1, "平台"),
        SINGLE_LOTTERY(2, "单品");

        private final int value;
        private final String desc;

        LotteryOrderTypeEnum(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * The accessors are named value() and desc() rather than getValue() and getDesc(), unlike
         * the other enums in this package.
         */
        public int value() {
            return value;
        }

        public String desc() {
            return desc;
        }
    }

    public Long getLotteryOrderId() {
        return lotteryOrderId;
    }

    public void setLotteryOrderId(Long lotteryOrderId) {
        this.lotteryOrderId = lotteryOrderId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getOperatingActivityId() {
        return operatingActivityId;
    }

    public void setOperatingActivityId(Long operatingActivityId) {
        this.operatingActivityId = operatingActivityId;
    }

    public Long getTalrevexActivityId() {
        return talrevexActivityId;
    }

    public void setTalrevexActivityId(Long talrevexActivityId) {
        this.talrevexActivityId = talrevexActivityId;
    }

    public LotteryOrderTypeEnum getType() {
        return type;
    }

    public void setType(LotteryOrderTypeEnum type) {
        this.type = type;
    }
}

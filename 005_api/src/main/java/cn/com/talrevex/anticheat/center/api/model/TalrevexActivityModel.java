package cn.com.talrevex.anticheat.center.api.model;

import cn.com.talrevex.anticheat.center.api.enums.ActivityPosEnum;

/**
 * Activity-scene data for a risk check. Every count is a boxed Long that stays null until set, so
 * readers must handle null before unboxing or comparing.
 */
public class TalrevexActivityModel extends TalrevexBaseModel {

    /**
     * The serialized form is tied to this id. Keep it while the fields stay compatible, and change
     * it only when old data can no longer be read.
     */
    private static final long serialVersionUID = -2213725625469317588L;

    private Long activityId;

    private ActivityPosEnum posEnum;

    private Long beHelpedNum;

    private Long maxIpHelped;

    private Long unitUserIpNum;

    private Long ipUaCidNum;

    private Long ipAskNum;

    private Long ipUserNum;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public ActivityPosEnum getPosEnum() {
        return posEnum;
    }

    public void setPosEnum(ActivityPosEnum posEnum) {
        this.posEnum = posEnum;
    }

    public Long getBeHelpedNum() {
        return beHelpedNum;
    }

    public void setBeHelpedNum(Long beHelpedNum) {
        this.beHelpedNum = beHelpedNum;
    }

    public Long getMaxIpHelped() {
        return maxIpHelped;
    }

    public void setMaxIpHelped(Long maxIpHelped) {
        this.maxIpHelped = maxIpHelped;
    }

    public Long getUnitUserIpNum() {
        return unitUserIpNum;
    }

    public void setUnitUserIpNum(Long unitUserIpNum) {
        this.unitUserIpNum = unitUserIpNum;
    }

    public Long getIpUaCidNum() {
        return ipUaCidNum;
    }

    public void setIpUaCidNum(Long ipUaCidNum) {
        this.ipUaCidNum = ipUaCidNum;
    }

    public Long getIpAskNum() {
        return ipAskNum;
    }

    public void setIpAskNum(Long ipAskNum) {
        this.ipAskNum = ipAskNum;
    }

    public Long getIpUserNum() {
        return ipUserNum;
    }

    public void setIpUserNum(Long ipUserNum) {
        this.ipUserNum = ipUserNum;
    }
}

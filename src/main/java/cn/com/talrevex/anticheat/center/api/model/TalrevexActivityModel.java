/*
 * Mutable bean of per-activity counters that risk checks read. It records which activity and entry
 * point the data came from, plus help counts and counts over IP, UA, user and cid combinations,
 * some of them daily or over sliding windows. Every counter is a boxed Long, so an unset value is
 * null rather than zero, and callers must check for null before unboxing or doing arithmetic.
 * Getters and setters only copy fields, and nothing here computes, bounds or validates a count.
 */
package cn.com.talrevex.anticheat.center.api.model;

import cn.com.talrevex.anticheat.center.api.enums.ActivityPosEnum;

/**
 * TalrevexActivityModel
 * 活动embedded的对象
 * TalrevexRiskModel = TalrevexActivityModel + 风控关注的核心内容
 */
public class TalrevexActivityModel extends TalrevexBaseModel {

    /**
     * Fixed serialization version for this subclass. Changing it makes bytes written by the old
     * class definition fail to deserialize into the new one.
     */
    private static final long serialVersionUID = -2213725625469317588L;

    /**
     * 该风险控制模型是来自哪个活动的
     */
    private Long activityId;

    /**
     * 该数据是被助力数；拉新；助力他人任务；直接任务接口
     */
    private ActivityPosEnum posEnum;

    /**
     * 被助力次数
     */
    private Long beHelpedNum;

    /**
     * 同ip + ua的最大被助力次数
     */
    private Long maxIpUaHelped;

    /**
     * Has no comment and its meaning is not defined here. Like its neighbours it stays null until
     * a caller sets it.
     */
    private Long maxIpHelped;

    /**
     * Kept separate from userIpNum below. Neither value is derived from the other in this class,
     * so each must be set on its own.
     */
    private Long unitUserIpNum;
    
    /**
     * ip + ua + consumerId的数量
     */
    private Long userIpNum;

    /**
     * ip + ua + cid的数量
     */
    private Long ipUaCidNum;

    /**
     * ip 请求数
     */
    private Long ipAskNum;

    /**
     * ip + userId的数量
     */
    private Long ipUserNum;

    /**
     * ip 总共被助力数
     */
    private Long ipTotalHelped;

    /**
     * 用户 每日助力数
     */
    private Long dayUserInviteNum;

    /**
     * 用户 + ip 每日助力数
     */
    private Long dayIpUserNum;

    /**
     * ip + userId的数量 1小时滑动窗口
     */
    private Long userIpNumIn1Hour;

    /**
     * ip + ua + cid的数量 1天滑动窗口
     */
    private Long ipUaCidNumIn1Day;

    /**
     * The activity id is what ties these counters to one activity. The class does not enforce that
     * it is set, so a null id passes through unchanged.
     */
    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * The enum tells which kind of entry produced the counts. Any value, null included, is
     * accepted without checks.
     */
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

    public Long getMaxIpUaHelped() {
        return maxIpUaHelped;
    }

    public void setMaxIpUaHelped(Long maxIpUaHelped) {
        this.maxIpUaHelped = maxIpUaHelped;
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

    public Long getUserIpNum() {
        return userIpNum;
    }

    public void setUserIpNum(Long userIpNum) {
        this.userIpNum = userIpNum;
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

    public Long getIpTotalHelped() {
        return ipTotalHelped;
    }

    public void setIpTotalHelped(Long ipTotalHelped) {
        this.ipTotalHelped = ipTotalHelped;
    }

    public Long getDayUserInviteNum() {
        return dayUserInviteNum;
    }

    public void setDayUserInviteNum(Long dayUserInviteNum) {
        this.dayUserInviteNum = dayUserInviteNum;
    }

    public Long getDayIpUserNum() {
        return dayIpUserNum;
    }

    public void setDayIpUserNum(Long dayIpUserNum) {
        this.dayIpUserNum = dayIpUserNum;
    }

    /**
     * The one-hour window value is stored next to the unbounded count. Setting one never updates
     * the other.
     */
    public Long getUserIpNumIn1Hour() {
        return userIpNumIn1Hour;
    }

    public void setUserIpNumIn1Hour(Long userIpNumIn1Hour) {
        this.userIpNumIn1Hour = userIpNumIn1Hour;
    }

    /**
     * Likewise, the one-day window value for ip + ua + cid is independent of ipUaCidNum, and
     * callers fill both if both are needed.
     */
    public Long getIpUaCidNumIn1Day() {
        return ipUaCidNumIn1Day;
    }

    public void setIpUaCidNumIn1Day(Long ipUaCidNumIn1Day) {
        this.ipUaCidNumIn1Day = ipUaCidNumIn1Day;
    }

}

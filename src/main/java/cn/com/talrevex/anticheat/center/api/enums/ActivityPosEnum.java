/*
 * Names where activity data came from, with Integer codes 0 to 3. There is no lookup from a code
 * back to a constant.
 */
package cn.com.talrevex.anticheat.center.api.enums;

/**
 * 活动数据来源位置
 */
public enum ActivityPosEnum {

    BE_HELPED(0, "被助力数"),
    NEW_USER(1, "拉新"),
    HELP_OTHERS(2, "助力他人任务"),
    DIRECT_TASK(3, "直接任务接口"),

    ;

    private Integer type;
    private String desc;

    ActivityPosEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}

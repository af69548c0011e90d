/*
 * Holds one anti-cheat lottery strategy setting: a type key, an on/off flag, an effect mode and
 * create/modify timestamps, all read and written through plain accessors. Two static helpers
 * publish the catalogue of known type keys, one as a list and one as key-to-label map. Both build
 * from the same constants, so a new type key must be added to each helper.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnticheatLotteryStrategyConfigDto implements Serializable {
    /**
     * Type keys are the values stored in the type field and passed as the type argument to the
     * remote strategy management service.
     */
    public static final String TYPE_SAME_DEAP = "same-deap";
    public static final String TYPE_LESS_ONE_SEC = "less-one-sec";
    public static final String TYPE_BLACK_CONSUMER = "black-consumer";
    public static final String TYPE_SAME_IP = "same-ip";
    public static final String TYPE_NOT_MOBILE = "not-mobile";
    public static final String TYPE_SAME_UA_CREDITS_20_4 = "same-ua-credits-20-4";
    public static final String TYPE_TONG_DUN_HIGH = "tongdun-high";
    public static final String TYPE_TONG_DUN_MIDDLE = "tongdun-middle";
    public static final String TYPE_WHITE_IP = "white-ip";
    public static final String TYPE_WHITE_APP = "white-app";

    /**
     * 策略作用范围，0:appId黑名单，1:全局
     */
    public static final int EFFECT_MODE_APP_BLACK_LIST = 0;

    public static final int EFFECT_MODE_WHOLE = 1;
    private static final long serialVersionUID = 7019755888496156308L;
    private Long id;
    private String type;
    /**
     * Boxed, so it may be null; unboxing a null value into a boolean throws NullPointerException.
     */
    private Boolean enable;
    /**
     * Expected to hold one of the EFFECT_MODE_* constants; being boxed, it may also be null.
     */
    private Integer effectMode;

    private Date gmtCreate;
    private Date gmtModified;

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Its ten entries start with TYPE_WHITE_APP rather than
     * following declaration order.
     */
    public static List<String> getAllTypes() {
        return Arrays.asList(TYPE_WHITE_APP,TYPE_SAME_DEAP, TYPE_LESS_ONE_SEC,
                TYPE_BLACK_CONSUMER, TYPE_SAME_IP, TYPE_NOT_MOBILE,TYPE_SAME_UA_CREDITS_20_4, TYPE_TONG_DUN_HIGH,
                TYPE_TONG_DUN_MIDDLE,TYPE_WHITE_IP);
    }

    /**
     * A fresh HashMap is built on each call, so callers may change it freely, but its iteration
     * order follows hashing, not insertion.
     */
    public static Map<String, String> getAllTypeName() {
        Map<String, String> map = new HashMap<>();
        map.put(TYPE_SAME_DEAP, "相同设备号切换用户抽奖");
        map.put(TYPE_LESS_ONE_SEC, "同一用户两次抽奖小于一秒钟");
        map.put(TYPE_BLACK_CONSUMER, "黑名单用户策略");
        map.put(TYPE_SAME_IP, "相同IP相同App相同活动，超过20个用户抽奖");
        map.put(TYPE_NOT_MOBILE, "非Android，iPhone，iPad不中奖");
        map.put(TYPE_SAME_UA_CREDITS_20_4, "相同APP，相同抽奖活动，最近20个用户第一次抽奖中，累计4个用户ua 积分相同");
        map.put(TYPE_TONG_DUN_HIGH, "同盾验证结果为高");
        map.put(TYPE_TONG_DUN_MIDDLE, "同盾验证结果为中");
        map.put(TYPE_WHITE_IP,"ip 白名单");
        map.put(TYPE_WHITE_APP,"APP白名单");
        return map;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getEffectMode() {
        return effectMode;
    }

    public void setEffectMode(Integer effectMode) {
        this.effectMode = effectMode;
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

/*
 * Holds one lottery anti-cheat rule row (id, type code, enable flag, effect mode and timestamps)
 * together with the catalogue of rule-type codes as string constants. getAllTypes lists the six
 * codes, and getAllTypeName maps the same six codes to display labels, so a new type has to be
 * added to both. The codes same-deap, same-ip and black-consumer have the same strings in the
 * goods strategy entity, so a code by itself does not show which family a row belongs to.
 */
package cn.com.talrevex.anticheat.center.biz.entity.activity;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnticheatLotteryStrategyConfigEntity {
    /**
     * 相同设备号切换用户抽奖
     */
    public static final String TYPE_SAME_DEAP = "same-deap";
    /**
     * 同一用户两次抽奖小于一秒钟
     */
    public static final String TYPE_LESS_ONE_SEC = "less-one-sec";
    /**
     * 黑名单
     */
    public static final String TYPE_BLACK_CONSUMER = "black-consumer";
    /**
     * Ip用户抽奖
     */
    public static final String TYPE_SAME_IP = "same-ip";
    /**
     * 非移动设备不中奖
     */
    public static final String TYPE_NOT_MOBILE = "not-mobile";
    /**
     * 按照ua积分控制
     */
    public static final String TYPE_SAME_UA_CREDITS_20_4 = "same-ua-credits-20-4";

    /**
     * These are the values named for effectMode, 0 and 1, but setEffectMode stores any Integer,
     * including null.
     */
    public static final int EffectModeAppBlackList = 0;
    public static final int EffectModeWhole = 1;

    private Long id;
    private String type;
    private Boolean enable;
    private Integer effectMode;
    private Date gmtCreate;
    private Date gmtModified;


    /**
     * 获取所有限制的type
     */
    public static List<String> getAllTypes() {
        // Arrays.asList returns a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(TYPE_SAME_DEAP, TYPE_LESS_ONE_SEC, TYPE_BLACK_CONSUMER,
                TYPE_SAME_IP, TYPE_NOT_MOBILE, TYPE_SAME_UA_CREDITS_20_4);
    }

    public static Map<String, String> getAllTypeName() {
        // Builds a new HashMap on each call, so callers may change it freely; its iteration order
        // does not follow getAllTypes.
        Map<String, String> map = new HashMap<String, String>();
        map.put(TYPE_SAME_DEAP, "相同设备号切换用户抽奖");
        map.put(TYPE_LESS_ONE_SEC, "同一用户两次抽奖小于一秒钟");
        map.put(TYPE_BLACK_CONSUMER, "黑名单用户策略");
        map.put(TYPE_SAME_IP, "相同IP相同App相同活动，超过20个用户抽奖");
        map.put(TYPE_NOT_MOBILE, "非Android，iPhone，iPad不中奖");
        map.put(TYPE_SAME_UA_CREDITS_20_4, "相同APP，相同抽奖活动，最近20个用户第一次抽奖中，累计4个用户ua 积分相同");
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

    /**
     * The value is a boxed Boolean, so it can be null, and unboxing a null result into boolean
     * throws NullPointerException.
     */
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

/*
 * Holds one goods-exchange anti-cheat rule row and the catalogue of its fourteen rule-type codes,
 * with a check mode kept beside the enable flag and the effect mode. getAllTypes and
 * getAllTypeName cover the same fourteen codes: the first as an ordered fixed-size list, the
 * second as code-to-label pairs, so adding a type means changing both. The codes same-deap,
 * same-ip and black-consumer share their strings with the lottery strategy entity.
 */
package cn.com.talrevex.anticheat.center.biz.entity.goods;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnticheatStrategyConfigEntity {

    /**
     * 白名单ip
     */
    public static final String TypeWhiteIp = "white-ip";
    /**
     * 白名单兑换项
     */
    public static final String TypeWhiteItem = "white-item";
    /**
     * 黑名单ip
     */
    public static final String TypeBlackIp = "black-ip";
    /**
     * 相同积分
     */
    public static final String TypeSameCredits = "same-credits";
    /**
     * 相同设备号切换用户兑换
     */
    public static final String TypeSameDeap = "same-deap";
    /**
     * 相同ip一天兑换超过5次
     */
    public static final String TypeIpDayTimes = "ip-day-times";
    /**
     * 相同用户一天兑换超过6次
     */
    public static final String TypeConsumerDayTimes = "consumer-day-times";
    /**
     * 无需验证手势
     */
    public static final String TypeSwipeSkip = "swipe-skip";
    /**
     * 用户第一笔兑换在指定时间段
     */
    public static final String TypeFirstInTimes = "first-in-times";
    /**
     * 用户第一笔兑换 没有手势
     */
    public static final String TypeFirstNoSwipe = "first-no-swipe";
    /**
     * 同一app，同一item，相同积分当天累计超过5次
     */
    public static final String TypeSameCreditsAddUp = "same-credits-add-up";
    /**
     * 同一app，同一item，相同ip当天累计超过5次
     */
    public static final String TypeSameIp = "same-ip";

    /**
     * 黑名单用户
     */
    public static final String TypeBlackConsumer = "black-consumer";

    /**
     * 相同ua，积分首次兑换
     */
    public static final String TypeFirstSameUaCredits = "first-same-ua-credits";


    //验证方式

    public static final int CheckModeDefault = 0;
    /**
     * The values named for checkMode are 0 for the default check and 1 for requiring an
     * identifying code; setCheckMode stores any Integer, so nothing limits the field to these two.
     */
    public static final int CheckModeNeedIdentifyingCode = 1;

    //规则生效范围
    public static final int EffectModeAppBlackList = 0;
    /**
     * These use the same numbers, 0 and 1, as the lottery entity's effect-mode constants but are
     * declared separately, so changing one set does not change the other.
     */
    public static final int EffectModeWhole = 1;

    private Long id;
    private String type;
    private Boolean enable;
    private Date gmtCreate;
    private Date gmtModified;
    private Integer checkMode;
    private Integer effectMode;


    /**
     * 获取所有限制的type
     */
    public static List<String> getAllTypes() {
        // The list puts white-item before white-ip, while getAllTypeName puts white-ip first; only
        // this list has a defined order, since a HashMap keeps none.
        return Arrays.asList(TypeWhiteItem, TypeWhiteIp, TypeBlackIp, TypeSameCredits,
                TypeSameDeap, TypeIpDayTimes, TypeConsumerDayTimes, TypeSwipeSkip,
                TypeFirstInTimes, TypeFirstNoSwipe, TypeSameCreditsAddUp, TypeSameIp,
                TypeBlackConsumer, TypeFirstSameUaCredits);
    }

    public static Map<String, String> getAllTypeName() {
        // Builds a fresh map on each call, so a caller can add or remove entries without affecting
        // later calls.
        Map<String, String> map = new HashMap<String, String>();
        map.put(TypeWhiteIp, "IP白名单");
        map.put(TypeWhiteItem, "兑换项白名单");
        map.put(TypeBlackIp, "IP黑名单");
        map.put(TypeSameCredits, "相同积分连续兑换");
        map.put(TypeSameDeap, "相同设备切换用户兑换");
        // The counts in labels such as this one (5 per IP, 6 per user, 20 and 4 further down) are
        // display text only; this class holds no threshold fields.
        map.put(TypeIpDayTimes, "相同ip一天兑换超过5次");
        map.put(TypeConsumerDayTimes, "相同用户一天兑换超过6次");
        map.put(TypeSwipeSkip, "无需验证手势(使用非 iphone ipad android兑换)");
        map.put(TypeFirstInTimes, "用户第一笔兑换在指定时间段");
        map.put(TypeFirstNoSwipe, "用户第一笔兑换,没有手势");
        map.put(TypeSameCreditsAddUp, "同一app，同一item，相同积分当天累计超过5次");
        map.put(TypeSameIp, "同一app，同一item，相同ip当天累计超过5次");
        map.put(TypeBlackConsumer, "黑名单用户");
        map.put(TypeFirstSameUaCredits, "首次兑换，相同积分，相同UA，同一app，同一item，最近20笔兑换中，超过4笔兑换");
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
     * The flag is a boxed Boolean, so unboxing a null value throws NullPointerException.
     */
    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    /**
     * Returns the stored Date object itself, so changing it changes this entity's creation time;
     * setGmtCreate likewise keeps the caller's object.
     */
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

    public Integer getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(Integer checkMode) {
        this.checkMode = checkMode;
    }

    public Integer getEffectMode() {
        return effectMode;
    }

    public void setEffectMode(Integer effectMode) {
        this.effectMode = effectMode;
    }
}

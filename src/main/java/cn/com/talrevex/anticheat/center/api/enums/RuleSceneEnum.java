/*
 * Enumerates rule-check scenes, each with a numeric type, a Chinese description and a package
 * prefix; a static map built when the class loads turns a type number back into its constant.
 */
package cn.com.talrevex.anticheat.center.api.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum RuleSceneEnum {

    ACTIVITY(0, "活动风险检测", "cn.com.talrevex.activity"),
    TRADE(1, "交易风险检测", "cn.com.talrevex.trade"),

    ;

    private Integer type;
    private String desc;
    private String pkg;

    /**
     * Filled by the static block once all constants exist; getByType(2) or getByType(null) returns
     * null because no such key is present.
     */
    private static Map<Integer,RuleSceneEnum> typeMap = Maps.newHashMap();

    static {
        for (RuleSceneEnum typeClass:RuleSceneEnum.values()){
            typeMap.put(typeClass.getType(), typeClass);
        }
    }

    private RuleSceneEnum(Integer type, String desc, String pkg) {
        this.type = type;
        this.desc = desc;
        this.pkg = pkg;
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getPkg() {
        return pkg;
    }

    public static RuleSceneEnum getByType(Integer key) {
        return typeMap.get(key);
    }
}

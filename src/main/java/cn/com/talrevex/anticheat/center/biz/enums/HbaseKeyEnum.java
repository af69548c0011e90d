/*
 * Names the HBase counter keys, each with a description of what is counted, and turns each
 * constant into a row-key prefix through toString.
 */
package cn.com.talrevex.anticheat.center.biz.enums;

/**
 * Hbase存储key枚举
 */
public enum HbaseKeyEnum {
    /**
     * 一个ip下面的用户数
     */
    K001("一个ip下面的用户数"),
    /**
     * 一个ip,ua下面的用户数
     */
    K002("一个ip、ua下面的用户数"),
    /**
     * 一个用户下的ip数
     */
    K003("一个用户下的ip数"),
    /**
     * 一个用户被一个ip,ua助力的次数
     */
    K004("一个ip,ua助力的次数"),

    /**
     * 一个用户被一个ip助力的总次数
     */
    K005("一个ip助力总次数"),
    /**
     * 每周一个支付宝账号对应的用户数
     */
    K006("每周一个支付宝账号对应的用户数"),
    /**
     * 每周一个支付宝姓名对应的用户数
     */
    K007("每周一个支付宝姓名对应的用户数"),

    /**
     * 每周一个支付宝账号提现次数
     */
    K008("每周一个支付宝账号提现次数"),
    /**
     * 每周一个支付宝姓名提现次数
     */
    K009("每周一个支付宝姓名提现次数"),

    /**
     * 每天一个ip下面的用户数
     */
    K010("每天一个ip下面的用户数"),
    /**
     * 每天一个用户邀请的用户数
     */
    K011("每天一个用户邀请的用户数"),


    /**
     * 同一支付宝账号对应UA数(统计次数)
     */
    K012("同一支付宝账号对应UA数")
    ;

    private String desc;

    /**
     * This is the leading segment shared by every prefix.
     */
    private static final String SPACE = "FK";

    // 构造方法
    HbaseKeyEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Any string concatenation or String.valueOf of a constant yields this prefix rather than the
     * bare name, so use name() when the bare name is needed.
     */
    @Override
    public String toString() {

        // For K003 this gives "FK_K003_", since super.toString() is the constant name, and the
        // trailing underscore leaves the prefix ready for a suffix.
        return SPACE + "_" + super.toString() + "_";
    }
}

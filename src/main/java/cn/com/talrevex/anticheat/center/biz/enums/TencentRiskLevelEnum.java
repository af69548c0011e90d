/*
 * Maps the risk-level strings returned by a Tencent risk query to three constants, each with a
 * Chinese description.
 */
package cn.com.talrevex.anticheat.center.biz.enums;

/**
 * @Desc 腾讯查询返回风险等级结果
 */
public enum TencentRiskLevelEnum {
    PASS("pass", "无恶意"),
    REVIEW("review", "低风险，需要人工审核"),
    REJECT("reject", "高风险，建议拦截"),
    ;

    private String riskLevel;
    private String desc;

    TencentRiskLevelEnum(String riskLevel, String desc) {
        this.desc = desc;
        this.riskLevel = riskLevel;
    }

    /**
     * A linear, case-sensitive scan: "review" gives REVIEW, while "Review", an unknown level or
     * null gives null, so callers must handle a null result.
     */
    public static TencentRiskLevelEnum getByRiskLevel(String riskLevel) {
        for (TencentRiskLevelEnum value : TencentRiskLevelEnum.values()) {
            if (value.getRiskLevel().equals(riskLevel)) {
                return value;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }
}

/*
 * Serializable record of one policy's result: its decision, mode, name, score, risk type and its
 * matched HitRule entries.
 */
package cn.com.talrevex.anticheat.center.biz.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class Policy implements Serializable {
    private static final long serialVersionUID = 2971731835604653516L;
    private String policy_uuid;
    private String policy_decision; //决策 accept, review, reject
    private String policy_mode;
    private String policy_name; //策略名字
    private int policy_score; //分数
    private String risk_type; //风险类型
    private List<HitRule> hit_rules = new ArrayList<>();


    @Override
    public String toString() {
        // Only name, mode and rules are printed, and each rule in the list renders through
        // HitRule.toString.
        return "policy_name:" + policy_name + "\npolicy_mode:" + policy_mode + "\nhit_rules:" + hit_rules;
    }
}

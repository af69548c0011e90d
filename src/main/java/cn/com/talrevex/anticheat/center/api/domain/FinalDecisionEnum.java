package cn.com.talrevex.anticheat.center.api.domain;

/**
 * 对应决策服务返回的finalDecision
 *
 */
public enum FinalDecisionEnum {

    //通过
    ACCEPT,

    //待审核
    REVIEW,

    //拒绝
    REJECT;

}

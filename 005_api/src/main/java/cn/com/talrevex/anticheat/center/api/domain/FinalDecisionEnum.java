package cn.com.talrevex.anticheat.center.api.domain;

/**
 * Three outcomes; reordering the constants changes each one's ordinal() value.
 */
public enum FinalDecisionEnum {

    Accept,

    Review,

    Reject;

}

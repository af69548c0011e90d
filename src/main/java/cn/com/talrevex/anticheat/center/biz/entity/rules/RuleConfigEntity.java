/*
 * Holds one rule configuration row as a mutable bean with only the default constructor, so every
 * field, ruleState included, stays null until set.
 */
package cn.com.talrevex.anticheat.center.biz.entity.rules;

import java.util.Date;

/**
 * 规则配置，ruleScene 为 RuleSceneEnum 的 type，ruleState 为 STATE_OPEN 或 STATE_CLOSE
 */
public class RuleConfigEntity {

    /**
     * These are plain ints, 0 and 1. A null ruleState matches neither, and ruleState == STATE_OPEN
     * unboxes it and throws NullPointerException when it is null.
     */
    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 1;

    private Long id;
    private Integer ruleScene;
    private String ruleName;
    /**
     * Stored as an opaque String; nothing here parses it.
     */
    private String ruleContent;
    private Integer ruleState;
    private Date gmtCreate;
    private Date gmtModified;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRuleScene() {
        return ruleScene;
    }

    public void setRuleScene(Integer ruleScene) {
        this.ruleScene = ruleScene;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public Integer getRuleState() {
        return ruleState;
    }

    public void setRuleState(Integer ruleState) {
        this.ruleState = ruleState;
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

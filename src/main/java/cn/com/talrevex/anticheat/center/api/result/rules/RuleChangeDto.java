/*
 * Carries one rule change as a serializable bean: the operation, its scene, and the rule's name
 * and content. Each field is a plain property with a getter and setter. The no-argument
 * constructor lets serialization tools build an empty instance and then fill it.
 */
package cn.com.talrevex.anticheat.center.api.result.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;

import java.io.Serializable;

/**
 * 规则变更消息，opType 为 delete、add、update、refresh 或 open
 */
public class RuleChangeDto implements Serializable {

    /**
     * Fixed, so a message written by one build of this class still deserializes in another build
     * that keeps the same fields.
     */
    private static final long serialVersionUID = -4127719532843396410L;

    /**
     * A free string; nothing in this class checks it against the listed operations.
     */
    private String opType;

    private RuleSceneEnum scene;

    private String ruleName;

    private String ruleContent;

    public RuleChangeDto() {
    }

    public RuleChangeDto(String opType, RuleSceneEnum scene, String ruleName, String ruleContent) {
        this.opType = opType;
        this.scene = scene;
        this.ruleName = ruleName;
        this.ruleContent = ruleContent;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public RuleSceneEnum getScene() {
        return scene;
    }

    public void setScene(RuleSceneEnum scene) {
        this.scene = scene;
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
}

package cn.com.talrevex.anticheat.center.biz.service.rules;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.boot.exception.BizException;

/**
 * 规则开关接口
 */
public interface RuleChangeService {

    /**
     * 关闭一个已经打开的规则
     * @param scene 规则场景
     * @param ruleNameEn 规则标识
     */
    void delete(RuleSceneEnum scene, String ruleNameEn) throws BizException;

    /**
     * 添加规则
     * @param scene 规则场景
     * @param ruleNameEn 规则名称
     * @param content 规则内容
     */
    void add(RuleSceneEnum scene, String ruleNameEn, String content) throws BizException;

    /**
     * 更新规则
     * @param scene 规则场景
     * @param ruleNameEn 规则名称
     * @param content 规则内容
     */
    void update(RuleSceneEnum scene, String ruleNameEn, String content) throws BizException;

    /**
     * 重新读入规则
     * @param scene 规则场景
     * @return 执行结果
     */
    Boolean refresh(RuleSceneEnum scene);

    /**
     * 开启规则
     * @param scene 规则场景
     * @param ruleNameEn 规则标识
     * @return 标识位
     */
    Boolean open(RuleSceneEnum scene, String ruleNameEn);
}

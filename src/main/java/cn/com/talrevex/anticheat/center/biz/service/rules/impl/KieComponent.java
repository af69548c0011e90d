/*
 * Keeps one compiled Drools KieBase per rule scene in a static map shared by all instances, and
 * edits those bases at run time. After injection, init loads every stored rule, groups it by scene
 * code and builds a base for each RuleSceneEnum value. changeRule then dispatches on an operation
 * string to remove, compile and add, or reload rules in a scene's base. Each path that adds
 * packages also queues a reset of the per-class type caches.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.biz.dao.rules.RuleConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.rules.RuleConfigEntity;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleLoadService;
import cn.com.talrevex.anticheat.center.common.exceptions.AnticheatException;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.drools.core.impl.KnowledgeBaseImpl;
import org.drools.core.reteoo.ObjectTypeConf;
import org.kie.api.KieBase;
import org.kie.api.conf.KieBaseOption;
import org.kie.api.io.ResourceType;
import org.kie.internal.builder.KnowledgeBuilder;
import org.kie.internal.builder.KnowledgeBuilderFactory;
import org.kie.internal.io.ResourceFactory;
import org.kie.internal.utils.KieHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 规则配置规则
 */
@Component
public class KieComponent {

    private static final Logger LOGGER = LoggerFactory.getLogger(KieComponent.class);

    /**
     * Set as the drools.dateformat system property, so date literals in rule text are parsed with
     * this pattern.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Autowired
    private RuleLoadService ruleLoadService;

    @Autowired
    private RuleConfigDao ruleConfigDao;

    /**
     * key 规则所属场景
     * value 规则包
     */
    private static Map<Integer, KieBase> ruleMap = new ConcurrentHashMap<>();

    /**
     * Runs once after injection, since it needs ruleLoadService; the date format is set first so
     * it is in force when the rules compile below.
     */
    @PostConstruct
    public void init(){
        System.setProperty("drools.dateformat", DATE_FORMAT);
        List<RuleConfigEntity> rules = ruleLoadService.getAllRule();
        // Groups rules by scene code: scenes 1, 1, 2 give {1=[a, b], 2=[c]}, with each list
        // created by the first rule of its scene.
        Map<Integer, List<RuleConfigEntity>> ruleSceneMap = Maps.newHashMap();
        rules.forEach(one -> {
            List<RuleConfigEntity> curList = ruleSceneMap.get(one.getRuleScene());
            if (curList == null) {
                curList = Lists.newArrayList();
            }
            curList.add(one);
            ruleSceneMap.put(one.getRuleScene(), curList);
        });

        // Walking the enum rather than the grouped map gives every scene a base, an empty one if
        // it has no stored rules, and ignores stored rules whose scene code matches no enum value.
        for (RuleSceneEnum ruleScene : RuleSceneEnum.values()) {
            Integer codeForRule = ruleScene.getType();
            List<RuleConfigEntity> sceneRules = ruleSceneMap.get(codeForRule);
            KieHelper helper = new KieHelper();
            if (CollectionUtils.isNotEmpty(sceneRules)) {
                sceneRules.forEach(one ->  helper.addContent(one.getRuleContent(), ResourceType.DRL));
            }
            ruleMap.put(codeForRule, helper.build(new KieBaseOption[0]));
        }

    }

    /**
     * Returns null before init has run, or for a code that init did not build.
     */
    public static KieBase getBaseByScene(Integer scene) {
        return ruleMap.get(scene);
    }

    /**
     * Each operation string is checked in its own if; an unmatched string does nothing, and a
     * scene without a base is ignored silently. add and update skip blank content. The base is
     * fetched once here, so refresh swaps the map entry rather than changing this object.
     */
    public void changeRule(String opType, RuleSceneEnum scene, String ruleName, String ruleContent) {
        KnowledgeBaseImpl kbase = (KnowledgeBaseImpl) getBaseByScene(scene.getType());
        if (kbase == null) {
            return;
        }
        if ("delete".equals(opType)) {
            kbase.removeRule(scene.getPkg(), ruleName);
        }
        if ("add".equals(opType) && StringUtils.isNotBlank(ruleContent)) {
            // kbaseAddRule returns true only when the content could not be encoded, which ends the
            // call; on success the later checks run but match nothing.
            if (kbaseAddRule(ruleContent, kbase)) return;
        }
        if ("update".equals(opType) && StringUtils.isNotBlank(ruleContent)) {
            updateKbase(scene, ruleName, ruleContent, kbase);
        }
        if ("refresh".equals(opType)) {
            this.refresh(scene);
        }
        if("open".equals(opType)){
            this.open(ruleName, kbase);
        }
    }

    /**
     * Looks up the stored content by rule name alone, then compiles it and adds it to the given
     * scene's base. A missing rule or a compile error throws AnticheatException before the base is
     * touched.
     */
    private void open(String ruleName, KnowledgeBaseImpl kbase) {
        RuleConfigEntity rule = ruleConfigDao.getByRuleName(ruleName);
        if(rule == null){
            throw new AnticheatException("规则不存在, " + ruleName);
        }
        KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder();
        builder.add(ResourceFactory.newByteArrayResource(rule.getRuleContent().getBytes(StandardCharsets.UTF_8)), ResourceType.DRL);
        if (builder.hasErrors()) {
            throw new AnticheatException("规则编译出错, " + builder.getErrors());
        }
        kbase.addPackages(builder.getKnowledgePackages());
        resetTypeCaches(kbase);
    }

    /**
     * Builds a new base from every stored rule of this scene and puts it in place of the old one,
     * so in-memory changes not held in the stored rules are dropped.
     */
    private void refresh(RuleSceneEnum scene) {
        List<RuleConfigEntity> rules = ruleLoadService.getAllRule();
        KieHelper helper = new KieHelper();
        for (RuleConfigEntity rule : rules) {
            if (!rule.getRuleScene().equals(scene.getType())) {
                continue;
            }
            helper.addContent(rule.getRuleContent(), ResourceType.DRL);
        }
        KieBase kieBase = helper.build(new KieBaseOption[0]);
        ruleMap.put(scene.getType(), kieBase);
    }

    /**
     * Compiles into its own builder first, so a compile error throws with the base unchanged.
     */
    private boolean kbaseAddRule(String ruleContent, KnowledgeBaseImpl kbase) {
        KnowledgeBuilder kb = KnowledgeBuilderFactory.newKnowledgeBuilder();
        try {
            kb.add(ResourceFactory.newByteArrayResource(ruleContent.getBytes("utf-8")), ResourceType.DRL);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("规则转为二进制转换出错", e);
            return true;
        }
        if (kb.hasErrors()) {
            throw new AnticheatException("规则编译出错, " + kb.getErrors());
        }
        kbase.addPackages(kb.getKnowledgePackages());
        resetTypeCaches(kbase);
        return false;
    }

    /**
     * ruleName only selects the rule to remove; everything the new content declares is added, so
     * the two need not match.
     */
    private void updateKbase(RuleSceneEnum scene, String ruleName, String ruleContent, KnowledgeBaseImpl kbase) {
        KnowledgeBuilder kb = KnowledgeBuilderFactory.newKnowledgeBuilder();
        try {
            kb.add(ResourceFactory.newByteArrayResource(ruleContent.getBytes("utf-8")), ResourceType.DRL);
        } catch (UnsupportedEncodingException e) {
            LOGGER.error("规则转为二进制转换出错", e);
            return;
        }
        if (kb.hasErrors()) {
            throw new AnticheatException("规则编译出错, " + kb.getErrors());
        }
        // The old rule is removed only after the new content has been read and compiled, so an
        // encoding or compile failure leaves it in place.
        kbase.removeRule(scene.getPkg(), ruleName);
        kbase.addPackages(kb.getKnowledgePackages());
        resetTypeCaches(kbase);
    }

    /**
     * Each fact class keeps the type nodes it reaches, filled on its first insert; addPackages resets
     * that only for the new rule's own type. Reset all of them, after any add queued while firing, so
     * that a rule on a base type also matches classes already inserted before it.
     */
    private void resetTypeCaches(KnowledgeBaseImpl kbase) {
        kbase.enqueueModification(() -> kbase.getRete().getEntryPointNodes().values()
                .forEach(epn -> epn.getTypeConfReg().values().forEach(ObjectTypeConf::resetCache)));
    }
}

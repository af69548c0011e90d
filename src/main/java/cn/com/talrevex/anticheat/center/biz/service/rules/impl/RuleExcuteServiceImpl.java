/*
 * Runs a scene's rules, taken from KieComponent, over a batch of facts in a fresh KieSession and
 * reports whether any rule matched. A RuleAgendaListener created per call records the matches, so
 * concurrent calls keep separate results. The session is always disposed, even when a rule throws.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules.impl;

import cn.com.talrevex.anticheat.center.api.enums.RuleSceneEnum;
import cn.com.talrevex.anticheat.center.biz.config.RuleAgendaListener;
import cn.com.talrevex.anticheat.center.biz.service.rules.RuleExcuteService;

import java.util.List;

import org.kie.api.KieBase;
import org.kie.api.runtime.KieSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class RuleExcuteServiceImpl implements RuleExcuteService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RuleExcuteServiceImpl.class);

    /**
     * True when at least one rule of the scene matched the messages.
     */
    @Override
    public boolean runRule(RuleSceneEnum sceneCode, List<Object> cheatMessages) {
        // A scene with no loaded KieBase returns false without running anything.
        KieBase kieBase = KieComponent.getBaseByScene(sceneCode.getType());
        if (kieBase == null) {
            return false;
        }
        RuleAgendaListener listener = new RuleAgendaListener();
        KieSession session = kieBase.newKieSession();
        try {
            // The listener is attached before any fact is inserted, so matches from the inserts
            // are recorded.
            session.addEventListener(listener);
            for (Object message : cheatMessages) {
                session.insert(message);
            }
            session.fireAllRules();
        } finally {
            // Disposing in finally frees the session even when firing throws; the exception still
            // propagates to the caller.
            session.dispose();
        }
        if (!listener.getMatchedRules().isEmpty()) {
            LOGGER.info("命中规则, scene={}, rules={}", sceneCode, listener.getMatchedRules());
        }
        return !listener.getMatchedRules().isEmpty();
    }
}

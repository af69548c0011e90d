/*
 * Records, in creation order, the name of every rule whose match the Drools agenda creates, for
 * callers to read afterwards through getMatchedRules.
 */
package cn.com.talrevex.anticheat.center.biz.config;

import com.google.common.collect.Lists;

import java.util.List;

import org.kie.api.event.rule.DefaultAgendaEventListener;
import org.kie.api.event.rule.MatchCreatedEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于记录所有命中的activation的情况
 */
public class RuleAgendaListener extends DefaultAgendaEventListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RuleAgendaListener.class);
    /**
     * Belongs to one listener instance and is never cleared. A name appears again each time its
     * rule matches, and the getter returns this live list rather than a copy.
     */
    private List<String> matchedRules = Lists.newArrayList();

    @Override
    public void matchCreated(MatchCreatedEvent event) {
        try {
            matchedRules.add(event.getMatch().getRule().getName());
        } catch (Exception e) {
            // If the rule name cannot be read, the error is logged and that match is left out of
            // the list.
            LOGGER.error("activation建立出问题，获取对应的规则名字失败:{}", event);
        }
    }

    public List<String> getMatchedRules() {
        return matchedRules;
    }
}

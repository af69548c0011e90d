/*
 * Checks that SwitchService takes its on/off state from the data-server switch setting on the
 * shared AnticheatConfig bean, and that countHelp records nothing while that switch is closed. The
 * test adds an activity rule and waits for it, flips the setting, then runs the rule's check
 * before and after a second countHelp to see which call was counted.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.rules;

import cn.com.talrevex.anticheat.center.api.model.HelpCodeModel;
import cn.com.talrevex.anticheat.center.biz.config.AnticheatConfig;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;
import cn.com.talrevex.anticheat.center.biz.service.rules.SwitchService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SwitchServiceTest extends RulesTestSupport {

    @Autowired
    private SwitchService switchService;

    @Autowired
    private AnticheatConfig anticheatConfig;

    /**
     * The setting turns the switch on and off, and a closed switch stops the counting.
     */
    @Test
    void switchFollowsTheSetting() throws Exception {
        long consumerId = uniqueId();
        String name = "test_switch_" + consumerId;
        assertTrue(backend("add", "ACTIVITY", name, activityRule(name, consumerId, 0)).isSuccess());
        // Waits until this check succeeds, so later results are not read before the new rule is in
        // force.
        await("the rule is loaded", () -> excute(activityModel(consumerId, 1L)));

        HelpCodeModel help = new HelpCodeModel();
        help.setConsumerId(consumerId);
        help.setAppId(1L);
        help.setActivityId(2L);
        help.setIp("10.0.0.9");
        help.setUa("ua-switch");
        // The setting lives on a shared bean, so its configured value is kept here and put back in
        // finally; without that, later tests would run with the switch closed.
        String configured = anticheatConfig.getDataServerSwitch();
        try {
            assertTrue(switchService.getIsOpen(AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED));
            assertFalse(switchService.getIsOpen(AnticheatSwitchEnum.IP_ASK));

            // An empty setting closes USER_MAX_IP_UA_HELPED, so the countHelp below must leave no
            // trace.
            anticheatConfig.setDataServerSwitch("");
            assertFalse(switchService.getIsOpen(AnticheatSwitchEnum.USER_MAX_IP_UA_HELPED));
            invoke("RemoteHelpCollectService", "countHelp", help);
            anticheatConfig.setDataServerSwitch(configured);
            // The setting is restored before this check, so the false comes from the missing count
            // and not from a closed switch.
            assertFalse(excute(activityModel(consumerId, null)));

            invoke("RemoteHelpCollectService", "countHelp", help);
            // The same help, counted with the switch open, now makes the check pass, which shows
            // the check can pass and so the first call was dropped.
            assertTrue(excute(activityModel(consumerId, null)));
        } finally {
            anticheatConfig.setDataServerSwitch(configured);
        }
        backend("delete", "ACTIVITY", name);
    }
}

/*
 * Answers whether a data-server switch is on by reading the comma-separated switch setting from
 * the config on every call and looking for the switch's code among its entries.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules.impl;

import cn.com.talrevex.anticheat.center.biz.config.AnticheatConfig;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;
import cn.com.talrevex.anticheat.center.biz.service.rules.SwitchService;

import com.google.common.base.Splitter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The setting anticehat.config.dataServerSwitch lists the codes of the switches that are on,
 * comma separated.
 */
@Service
public class SwitchServiceImpl implements SwitchService {

    @Autowired
    private AnticheatConfig anticheatConfig;

    @Override
    public boolean getIsOpen(AnticheatSwitchEnum rule) {
        String switches = anticheatConfig.getDataServerSwitch();
        // A null rule or a blank setting reports every switch as off.
        if (rule == null || StringUtils.isBlank(switches)) {
            return false;
        }
        // Entries are trimmed and compared as whole strings with case kept. For example, setting
        // "1, 3" splits to ["1","3"], so code 3 gives true and code 13 gives false.
        return Splitter.on(',').trimResults().splitToList(switches).contains(String.valueOf(rule.getCode()));
    }
}

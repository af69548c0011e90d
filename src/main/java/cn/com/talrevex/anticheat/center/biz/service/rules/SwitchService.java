/*
 * Answers whether the given AnticheatSwitchEnum switch is open.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules;

import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;

public interface SwitchService {

    boolean getIsOpen(AnticheatSwitchEnum rule);

}

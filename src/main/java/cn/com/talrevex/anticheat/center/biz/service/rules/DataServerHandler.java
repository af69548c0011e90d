/*
 * Declares a counting contract: countService takes any TalrevexBaseModel, getService and
 * setAndGetService return a Long for an activity model, and getServerNum reports an
 * AnticheatSwitchEnum.
 */
package cn.com.talrevex.anticheat.center.biz.service.rules;

import cn.com.talrevex.anticheat.center.api.model.TalrevexActivityModel;
import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;
import cn.com.talrevex.anticheat.center.biz.enums.AnticheatSwitchEnum;

public interface DataServerHandler {

    <T extends TalrevexBaseModel> void countService(T model);

    Long getService(TalrevexActivityModel model);

    Long setAndGetService(TalrevexActivityModel model);

    AnticheatSwitchEnum getServerNum();

}

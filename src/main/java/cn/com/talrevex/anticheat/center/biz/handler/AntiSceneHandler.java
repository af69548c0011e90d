/*
 * Contract for a handler tied to one scene type that decides whether a parameter model hits its
 * rule.
 */
package cn.com.talrevex.anticheat.center.biz.handler;

import cn.com.talrevex.anticheat.center.api.model.TalrevexBaseModel;

public interface AntiSceneHandler<T extends TalrevexBaseModel> {


    Integer getSceneType();

    boolean isHitRule(T param);


}

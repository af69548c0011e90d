/*
 * Serializable holder for risk query inputs: a list of app ids, a risk scene number and a scene
 * key, set and read through plain accessors with no checks, so any field may be null.
 */
package cn.com.talrevex.anticheat.center.api.dto;

import java.io.Serializable;
import java.util.List;

public class CustomRiskBO implements Serializable{

    private static final long serialVersionUID = 8480040518895195981L;
    /**
     * 应用id
     */
    private List<Long> appIds;
    /**
     * 风险场景
     */
    private Integer riskScene;
    /**
     * 用户标示key
     */
    private String sceneKey;

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Long> getAppIds() {
        return appIds;
    }

    public void setAppIds(List<Long> appIds) {
        this.appIds = appIds;
    }

    public Integer getRiskScene() {
        return riskScene;
    }

    public void setRiskScene(Integer riskScene) {
        this.riskScene = riskScene;
    }

    public String getSceneKey() {
        return sceneKey;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }
}

/*
 * Holds anti-cheat settings that Spring binds from properties under the annotation's prefix and
 * rebuilds through refresh scope when configuration is refreshed. Each id list starts with one
 * default entry and its setter replaces the whole list. The switch string has no default and stays
 * null until bound.
 */
package cn.com.talrevex.anticheat.center.biz.config;

import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@ConfigurationProperties(prefix = "anticehat.config")
@Component
@RefreshScope
public class AnticheatConfig {
    //抽奖接口id
    private List<Long> kaiyuanAppId= Lists.newArrayList(31228L);
    //开元抽奖接口id
    private List<String> kaiyuanProjectId= Lists.newArrayList("179");

    private String DataServerSwitch;

    /**
     * Returns the live list rather than a copy, so a caller that adds to it changes the shared
     * configuration.
     */
    public List<Long> getKaiyuanAppId() {
        return kaiyuanAppId;
    }

    public void setKaiyuanAppId(List<Long> kaiyuanAppId) {
        this.kaiyuanAppId = kaiyuanAppId;
    }

    public List<String> getKaiyuanProjectId() {
        return kaiyuanProjectId;
    }

    public void setKaiyuanProjectId(List<String> kaiyuanProjectId) {
        this.kaiyuanProjectId = kaiyuanProjectId;
    }

    public String getDataServerSwitch() {
        return DataServerSwitch;
    }

    public void setDataServerSwitch(String dataServerSwitch) {
        DataServerSwitch = dataServerSwitch;
    }
}

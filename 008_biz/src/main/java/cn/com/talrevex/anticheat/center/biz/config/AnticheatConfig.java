package cn.com.talrevex.anticheat.center.biz.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@ConfigurationProperties(prefix = "anticehat.config")
@Component
@RefreshScope
public class AnticheatConfig {
    /**
     * Binding goes through the setter, so the property key is dataServerSwitch.
     */
    private String DataServerSwitch;

    public String getDataServerSwitch() {
        return DataServerSwitch;
    }

    public void setDataServerSwitch(String dataServerSwitch) {
        DataServerSwitch = dataServerSwitch;
    }
}

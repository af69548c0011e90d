/*
 * Holds the activity risk-control switches and the Tencent Cloud marketing risk settings, bound
 * from properties under risk.activity.join. The bean is refresh-scoped, so after a configuration
 * refresh it is rebuilt and later reads see the new values. Each getter only returns its bound
 * field.
 */
package cn.com.talrevex.anticheat.center.biz.config;

import java.util.List;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * 活动风控开关及腾讯云营销风控配置
 */
@ConfigurationProperties(prefix = "risk.activity.join")
@Component
@RefreshScope
public class RiskActivityJoinConfig {
    //风控总开关
    private Boolean openSwitch;
    //星速台风控开关，0为不控制
    private Integer projectxOpenSwitch;
    //支付宝账号邮箱后缀白名单开关
    private Boolean alipayWhiteOpenSwitch;
    //允许的支付宝账号邮箱后缀
    private List<String> alipayWhiteAccountList;
    //腾讯云营销风控
    private String tencentRceSecretId;
    /**
     * Paired with the secret id above; neither has a default, so both stay null unless configured.
     */
    private String tencentRceSecretKey;
    /**
     * This default applies when risk.activity.join.tencent-rce-endpoint is not set; a configured
     * value replaces it.
     */
    private String tencentRceEndpoint = "rce.tencentcloudapi.com";
    /**
     * Defaults to the scheme together with its :// separator.
     */
    private String tencentRceProtocol = "https://";
    /**
     * No default, so it is null when unset.
     */
    private String cnVideoSceneCode;

    /**
     * Returns null, not false, when the property is absent, because the field is a boxed Boolean.
     */
    public Boolean getOpenSwitch() {
        return openSwitch;
    }

    public void setOpenSwitch(Boolean openSwitch) {
        this.openSwitch = openSwitch;
    }

    /**
     * Null when absent; per the field note, 0 means no control.
     */
    public Integer getProjectxOpenSwitch() {
        return projectxOpenSwitch;
    }

    public void setProjectxOpenSwitch(Integer projectxOpenSwitch) {
        this.projectxOpenSwitch = projectxOpenSwitch;
    }

    public Boolean getAlipayWhiteOpenSwitch() {
        return alipayWhiteOpenSwitch;
    }

    public void setAlipayWhiteOpenSwitch(Boolean alipayWhiteOpenSwitch) {
        this.alipayWhiteOpenSwitch = alipayWhiteOpenSwitch;
    }

    /**
     * Null rather than empty when no list is configured.
     */
    public List<String> getAlipayWhiteAccountList() {
        return alipayWhiteAccountList;
    }

    public void setAlipayWhiteAccountList(List<String> alipayWhiteAccountList) {
        this.alipayWhiteAccountList = alipayWhiteAccountList;
    }

    public String getTencentRceSecretId() {
        return tencentRceSecretId;
    }

    public void setTencentRceSecretId(String tencentRceSecretId) {
        this.tencentRceSecretId = tencentRceSecretId;
    }

    public String getTencentRceSecretKey() {
        return tencentRceSecretKey;
    }

    public void setTencentRceSecretKey(String tencentRceSecretKey) {
        this.tencentRceSecretKey = tencentRceSecretKey;
    }

    public String getTencentRceEndpoint() {
        return tencentRceEndpoint;
    }

    public void setTencentRceEndpoint(String tencentRceEndpoint) {
        this.tencentRceEndpoint = tencentRceEndpoint;
    }

    public String getTencentRceProtocol() {
        return tencentRceProtocol;
    }

    public void setTencentRceProtocol(String tencentRceProtocol) {
        this.tencentRceProtocol = tencentRceProtocol;
    }

    public String getCnVideoSceneCode() {
        return cnVideoSceneCode;
    }

    public void setCnVideoSceneCode(String cnVideoSceneCode) {
        this.cnVideoSceneCode = cnVideoSceneCode;
    }
}

/*
 * Holds consumerId, projectId, ip and ua as a Serializable bean; projectId is a String, unlike the
 * numeric ids elsewhere, and every field stays null until its setter is called.
 */
package cn.com.talrevex.anticheat.center.api.param;

import java.io.Serializable;

/**
 * 星速台风控参数
 */
public class RiskProjectxParam implements Serializable {

    /**
     * Changing this value makes instances serialized under the old one fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 3925587146402361770L;

    private Long consumerId;
    private String projectId;
    private String ip;
    private String ua;

    public Long getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(Long consumerId) {
        this.consumerId = consumerId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}

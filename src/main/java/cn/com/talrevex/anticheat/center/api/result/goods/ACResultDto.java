/*
 * Holds an exchange check result, returned inside DubboResult by the two exchange checks of
 * RemoteAnticheatCheckService.
 */
package cn.com.talrevex.anticheat.center.api.result.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换检测结果. checkMode: 0 正常, 1 需要验证码.
 */
public class ACResultDto implements Serializable {

    private static final long serialVersionUID = 4675120332262848087L;

    /**
     * Primitive, so a result built with the no-argument constructor reports false until
     * setPass(true) is called.
     */
    private boolean pass;
    private String message;
    /**
     * Has the same List<Long> type that fillbackDebugIds accepts, so it can be passed there as is;
     * the setter stores the caller's reference.
     */
    private List<Long> debugIds;
    private Integer checkMode;

    public ACResultDto() {
    }

    public ACResultDto(boolean pass, String message, List<Long> debugIds, Integer checkMode) {
        this.pass = pass;
        this.message = message;
        this.debugIds = debugIds;
        this.checkMode = checkMode;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Long> getDebugIds() {
        return debugIds;
    }

    public void setDebugIds(List<Long> debugIds) {
        this.debugIds = debugIds;
    }

    public Integer getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(Integer checkMode) {
        this.checkMode = checkMode;
    }
}

/*
 * Pairs a pass flag with a message as a Serializable result; the no-argument constructor leaves
 * pass false and message null.
 */
package cn.com.talrevex.anticheat.center.api.result.activity;

import java.io.Serializable;

/**
 * 抽奖防作弊检测结果
 */
public class ALCResultDto implements Serializable {
    private static final long serialVersionUID = -8315640279125503417L;

    /**
     * true: 可以抽奖(中奖); false: 命中防作弊策略
     */
    private boolean pass;
    private String message;

    public ALCResultDto() {
    }

    /**
     * Sets both fields at once; message is stored as given, null included.
     */
    public ALCResultDto(boolean pass, String message) {
        this.pass = pass;
        this.message = message;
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
}

/*
 * Holds the fraud API's JSON answer in fields whose names match its keys, for example
 * final_decision.
 */
package cn.com.talrevex.anticheat.center.biz.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同盾风控接口的返回. final_decision holds the rating that the Tongdun strategies compare: 高, 中 or 低.
 */
public class FraudApiResponse implements Serializable {

    private static final long serialVersionUID = 4149785117359453612L;

    /**
     * Starts false, so an answer that lacks success reads as not successful.
     */
    private Boolean success = false;
    private String reason_code;
    private String final_decision;
    private Integer final_score;
    private String seq_id;
    /**
     * Starts empty rather than null when the answer carries no policies.
     */
    private List<Policy> policy_set = new ArrayList<>();

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getFinal_decision() {
        return final_decision;
    }

    public void setFinal_decision(String final_decision) {
        this.final_decision = final_decision;
    }

    /**
     * Prints one field per line, with policy_set printed through its elements' toString.
     */
    @Override
    public String toString() {
        return "success:" + success + "\nreason_code:" + reason_code + "\nseq_id:" + seq_id
                + "\nfinal_decision:" + final_decision + "\nfinal_score:" + final_score
                + "\npolicy_set:" + policy_set;
    }
}

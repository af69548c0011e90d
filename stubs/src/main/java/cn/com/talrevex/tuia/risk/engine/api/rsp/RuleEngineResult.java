// Stand-in for the maker's risk rule engine API (tuia-risk-engine-api, not served): the answer of
// the rule engine.
package cn.com.talrevex.tuia.risk.engine.api.rsp;

import java.io.Serializable;

public class RuleEngineResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private boolean reject;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

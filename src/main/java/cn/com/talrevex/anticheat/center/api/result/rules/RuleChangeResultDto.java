/*
 * A serializable outcome of a rule change, normally built through the two static factories rather
 * than field by field.
 */
package cn.com.talrevex.anticheat.center.api.result.rules;

import java.io.Serializable;

/**
 * 规则变更结果
 */
public class RuleChangeResultDto implements Serializable {

    private static final long serialVersionUID = 3870915648720139652L;

    /**
     * A fresh instance holds false until a factory or setter changes it.
     */
    private boolean success;

    private String message;

    /**
     * Leaves message null, since a success carries no text.
     */
    public static RuleChangeResultDto successResult() {
        RuleChangeResultDto dto = new RuleChangeResultDto();
        dto.setSuccess(true);
        return dto;
    }

    /**
     * The message is stored as given, null included.
     */
    public static RuleChangeResultDto failResult(String message) {
        RuleChangeResultDto dto = new RuleChangeResultDto();
        dto.setSuccess(false);
        dto.setMessage(message);
        return dto;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

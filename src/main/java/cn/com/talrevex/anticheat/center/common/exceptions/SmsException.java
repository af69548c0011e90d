/*
 * Checked exception with an optional message, so throwing methods must catch or declare it.
 */
package cn.com.talrevex.anticheat.center.common.exceptions;

public class SmsException extends Exception {
    
    private static final long serialVersionUID = 8829595577094964218L;

    public SmsException() {
        super();
    }
    
    public SmsException(String message) {
        super(message);
    }
    
    /**
     * Delegates unchanged, so an instance built with the no-argument constructor returns null
     * here.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}

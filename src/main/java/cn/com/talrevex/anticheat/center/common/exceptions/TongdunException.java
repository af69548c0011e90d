/*
 * Checked exception with an optional message; methods that throw it must catch or declare it.
 */
package cn.com.talrevex.anticheat.center.common.exceptions;

public class TongdunException extends Exception {

    private static final long serialVersionUID = 4111443871298334108L;

    public TongdunException() {
    }

    public TongdunException(String message) {
        super(message);
    }

    /**
     * Returns the superclass message as is, which is null when no message was given.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}

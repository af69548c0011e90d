/*
 * Unchecked exception built from a message, a wrapped cause or nothing, so callers need not
 * declare it.
 */
package cn.com.talrevex.anticheat.center.common.exceptions;

public class AnticheatException extends RuntimeException {

    private static final long serialVersionUID = -5766126541431131744L;

    public AnticheatException(String message) {
        super(message);
    }

    public AnticheatException() {
    }

    /**
     * The wrapped throwable becomes the cause, keeping its stack trace.
     */
    public AnticheatException(Throwable e) {
        super(e);
    }

}

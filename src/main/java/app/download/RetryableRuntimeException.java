/*
 * Unchecked exception carrying a message, an extra string and a retryable flag, all set by its
 * constructor.
 */
package app.download;

public class RetryableRuntimeException extends RuntimeException {

    public boolean retryable;
    public String extra;

    public RetryableRuntimeException(String message, String extra,boolean retry) {
        super(message);
        this.retryable = retry;
        this.extra = extra;
    }
}

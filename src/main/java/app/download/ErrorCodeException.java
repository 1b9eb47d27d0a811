/*
 * Checked exception pairing a string error code with its message.
 */
package app.download;

public class ErrorCodeException extends Exception {

    public String code;

    public ErrorCodeException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.code = errorCode;
    }
}

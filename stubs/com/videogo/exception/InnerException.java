/* Stand-in for the EZVIZ open SDK's local (non-cloud) exception (not served by any registry). */
package com.videogo.exception;

public class InnerException extends BaseException {
    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}

/*
 * Turns camera SDK exceptions into user-facing messages. A BaseException is looked up in
 * EzAndroidErrorCode by its code as a string, falling back to the exception's own message. A
 * SocketTimeoutException gets a fixed network retry message. Anything else, or an empty result,
 * falls back to the caller's prefix.
 */
package com.valrerix.smarthome.utils.other;

import android.text.TextUtils;

import com.valrerix.smarthome.baselibrary.exception.EzAndroidErrorCode;
import com.videogo.exception.BaseException;

import java.net.SocketTimeoutException;

public class EzCameraUtils {

    public static String getErrorMessage(Throwable e, String prefix) {
        String errorMessage = null;
        if (e instanceof BaseException) {
            BaseException ve = (BaseException) e;
            errorMessage = EzAndroidErrorCode.getErrorMessage(ve.getErrorCode() + "");
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = ve.getMessage();
            }
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = "网络异常，请重试";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = prefix;
        }
        return errorMessage;
    }

    public static String getErrorMessageWithCode(Throwable e, String prefix) {
        String errorMessage = null;
        // Stays -1 unless the exception is a BaseException, and the fallback below uses that to
        // decide whether to append a code.
        int code = -1;
        if (e instanceof BaseException) {
            BaseException ve = (BaseException) e;
            code = ve.getErrorCode();
            errorMessage = EzAndroidErrorCode.getErrorMessage(ve.getErrorCode() + "");
            if (!TextUtils.isEmpty(errorMessage)) {
                errorMessage = appendErrorCode(errorMessage, code);
            } else {
                errorMessage = ve.getMessage();
                if (!TextUtils.isEmpty(errorMessage)) {
                    errorMessage = appendErrorCode(errorMessage, code);
                }
            }
        } else if (e instanceof SocketTimeoutException) {
            errorMessage = "网络异常，请重试";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = prefix;
            // The prefix also gets the code. With prefix "Failed" and an unmapped code 400 whose
            // message is empty, the result is "Failed(400)".
            if (code != -1) {
                errorMessage = appendErrorCode(errorMessage, code);
            }
        }
        return errorMessage;
    }

    /**
     * appendErrorCode("Timeout", 5) gives "Timeout(5)".
     */
    public static String appendErrorCode(String errorMessage, int code) {
        return errorMessage + "(" + code + ")";
    }

    public static boolean isC6TOrC1S(String cameraModel) {
        return "C6T".equals(cameraModel) || "C1S".equals(cameraModel);
    }


}

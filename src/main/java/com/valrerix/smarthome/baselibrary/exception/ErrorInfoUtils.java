package com.valrerix.smarthome.baselibrary.exception;

import android.text.TextUtils;

public class ErrorInfoUtils {

    /**
     * 家电指令没有学习成功
     */
    public static final int commandNotLearned = 20405;


    public static final int errorCode4147 = 4147;
    public static final int errorCode4148 = 4148;
    public static final int errorCode4149 = 4149;

    public static final int errorCode20408 = 20408;


    /**
     * Returns defaultMessage whenever no lookup table yields a non-empty message, including for
     * codes at or below 100000 that ValreRixErrorCode does not know.
     */
    public static String getErrorMessage(int code, String defaultMessage) {
        String errorMessage = ValreRixErrorCode.getMessage(code);
        // Only codes above 100000 fall through to the Ez tables, and only if the ValreRix lookup came
        // back empty.
        if (code > 100000) {
            if (TextUtils.isEmpty(errorMessage))
                errorMessage = EzAndroidErrorCode.getErrorMessage(String.valueOf(code));
            // Drops the first digit and reparses, e.g. 120002 becomes "20002" and 1000123 becomes
            // "123", since parseInt strips leading zeros.
            if (TextUtils.isEmpty(errorMessage)) {
                String err = String.valueOf(code);
                if (err.length() > 1) {
                    err = err.substring(1);
                    errorMessage = EzHtmlErrorCode.getErrorMessage(
                            String.valueOf(Integer.parseInt(err)));
                }
            }
        }
        // An empty string from any table is treated the same as null.
        errorMessage = (TextUtils.isEmpty(errorMessage))
                ? defaultMessage : errorMessage;

        return errorMessage;
    }
}

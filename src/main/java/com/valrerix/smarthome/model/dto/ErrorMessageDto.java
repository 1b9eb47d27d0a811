/*
 * Bundles a numeric error code with a detail message and an optional message meant for a toast.
 * toString prints all three values for logging. @Keep keeps the class and its members through code
 * shrinking.
 */
package com.valrerix.smarthome.model.dto;

import androidx.annotation.Keep;

@Keep
public class ErrorMessageDto {
    public int errorCode;
    public String errorMsg;
    public String toastMsg;

    public ErrorMessageDto(int errorCode, String errorMsg, String toastMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.toastMsg = toastMsg;
    }

    /**
     * This two-argument form leaves toastMsg null. Callers of getToastMsg must therefore handle
     * null when an instance was built this way.
     */
    public ErrorMessageDto(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    @Override
    public String toString() {
        return "ErrorMessageDto{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", toastMsg='" + toastMsg + '\'' +
                '}';
    }
}

/*
 * Request body pairing a mobile number with a verification code and an action, sent as mobile,
 * verify_code and action. The constructor takes verify_code before action, which is not the field
 * order.
 */
package com.valrerix.smarthome.model.http.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CheckVerCode {

    @SerializedName("action")
    public String action;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("verify_code")
    public String verify_code;

    public CheckVerCode(@NonNull String mobile, @NonNull String verify_code, @NonNull String action) {
        this.mobile = mobile;
        this.action = action;
        this.verify_code = verify_code;
    }
}

/*
 * Password-reset payload for Gson with four fields: mobile number, verification code, new password
 * and software version code. Every field has a plain getter and setter and a SerializedName key
 * equal to its name.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class ResetPwd {
    @SerializedName(value = "mobile")
    public String mobile;

    @SerializedName(value = "verify_code")
    public String verify_code;

    @SerializedName(value = "password")
    public String password;

    @SerializedName(value = "soft_version_code")
    public int soft_version_code;

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    /**
     * Prints mobile, verify_code and password only; soft_version_code does not appear.
     */
    @Override
    public String toString() {
        return "ResetPwd{" +
                "mobile='" + mobile + '\'' +
                ", verify_code='" + verify_code + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}

/*
 * Carries the error_code and error_msg pair shared by the response types that extend it; Gson
 * fills both, and error_code is boxed, so an absent code stays null.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class Result {
    @SerializedName(value = "error_code")
    public Integer error_code;
    @SerializedName(value = "error_msg")
    public String error_msg;


    /**
     * Returns the boxed value; unboxing it to int when the key was absent throws
     * NullPointerException, so check for null first.
     */
    public Integer getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Takes a primitive that is boxed on assignment, so this setter can never put null back.
     */
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

}

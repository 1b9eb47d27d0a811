/*
 * Holds the code and msg strings Gson reads from a JSON reply; a missing key leaves its field
 * null, and the setters only assign.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class EzResult {
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Request that looks a user up by token and device model. Both fields start null, and by default
 * Gson leaves a null field out of the JSON it writes.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class GetInfoByToken {

    /**
     * 用户token
     */
    @SerializedName("token")
    public String token;

    /**
     * 设备型号
     */
    @SerializedName("model")
    public String model;

    public String getModel() {
        return model;
    }

    public String getToken() {
        return token;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

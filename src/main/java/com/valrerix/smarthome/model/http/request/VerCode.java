/*
 * Request for a verification code: a mobile number, an action such as the SMSType values, an app
 * id, a timestamp and a sign. Gson keys match the field names. getMap offers the same data as a
 * string map without the sign. The constructor sets only mobile and action, so appid and timestamp
 * stay 0 until their setters are called.
 */
package com.valrerix.smarthome.model.http.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class VerCode {

    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "action")
    public String action;
    @SerializedName(value = "appid")
    public long appid;
    @SerializedName(value = "sign")
    public String sign;
    @SerializedName(value = "timestamp")
    public long timestamp;

    /**
     * Builds a new HashMap on each call, so edits to the map do not touch the fields. The two
     * numbers become decimal strings, for example appid 1 and timestamp 1700 give "1" and "1700".
     * sign is never included, and a null mobile or action is stored as a null value.
     */
    public Map<String, String> getMap() {
        Map<String, String> reMap = new HashMap<>();
        reMap.put("mobile", mobile);
        reMap.put("action", action);
        reMap.put("appid", appid + "");
        reMap.put("timestamp", timestamp + "");
        return reMap;
    }

    /**
     * Only mobile and action are required; a caller must still set appid, timestamp and sign
     * before the object is complete.
     */
    public VerCode(@NonNull String mobile, @NonNull String action) {
        this.mobile = mobile;
        this.action = action;
    }

    public long getAppid() {
        return appid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAction() {
        return action;
    }

    public String getSign() {
        return sign;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

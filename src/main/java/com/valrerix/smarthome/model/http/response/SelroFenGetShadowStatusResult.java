/*
 * Gson model of a shadow status response. Under data it holds a channel number, a device serial
 * and an enable value, next to the wrapper's code and msg.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Has the same fields as SelroFenGetLightStatusResult but is a separate type. The code is a
 * String, and data is null when the JSON has none.
 */
public class SelroFenGetShadowStatusResult {

    @SerializedName("data")
    public DataBean data;
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;

    public DataBean getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * This DataBean is a distinct class from the light result's DataBean, so values move between
     * the two only by copying each field.
     */
    public static class DataBean {

        @SerializedName("channelNo")
        public int channelNo;
        @SerializedName("deviceSerial")
        public String deviceSerial;
        /**
         * enable is 0 both when the key is missing and when the server sends 0, so this class
         * cannot tell the two cases apart.
         */
        @SerializedName("enable")
        public int enable;

        public int getChannelNo() {
            return channelNo;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public int getEnable() {
            return enable;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }
    }
}

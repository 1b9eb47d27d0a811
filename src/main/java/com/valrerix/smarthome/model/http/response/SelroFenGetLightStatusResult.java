/*
 * Gson model of a light status response: a code and msg, plus a data object naming one device
 * channel and its enable value.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class SelroFenGetLightStatusResult {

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
     * DataBean is static so Gson can create it on its own. When the JSON lacks data, the data
     * field stays null rather than holding zeros.
     */
    public static class DataBean {

        @SerializedName("channelNo")
        public int channelNo;
        @SerializedName("deviceSerial")
        public String deviceSerial;
        /**
         * enable and channelNo are ints. A missing key or JSON null leaves them at 0, and a
         * fractional or out-of-range number makes Gson throw.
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

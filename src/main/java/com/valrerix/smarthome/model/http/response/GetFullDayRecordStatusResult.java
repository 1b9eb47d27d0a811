/*
 * Wraps a status reply with code and msg strings and a single DataBean naming a device serial, a
 * channel number and an enable flag, all read by Gson from JSON. Missing data leaves getData()
 * null, so callers must check it first.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class GetFullDayRecordStatusResult {
    @SerializedName("data")
    public DataBean data;
    @SerializedName("code")
    public String   code;
    @SerializedName("msg")
    public String   msg;

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataBean {
        @SerializedName("deviceSerial")
        public String deviceSerial;

        @SerializedName("channelNo")
        public int channelNo;

        /**
         * An int rather than a boolean, so Gson rejects a JSON true or false here; a missing key
         * reads as 0.
         */
        @SerializedName("enable")
        public int enable;

        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public int getEnable() {
            return enable;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

    }
}

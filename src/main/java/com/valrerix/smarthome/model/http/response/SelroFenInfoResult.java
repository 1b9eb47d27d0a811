/*
 * Holds a device info response. Gson fills code and msg, and builds a SelroFenInfo from the data
 * object; its fields describe one device by serial, name, model and several integer settings.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a device info response. Its toString nests SelroFenInfo.toString, so logging the
 * result prints every device field.
 */
public class SelroFenInfoResult {

    /**
     * data is null when the response has no data object. toString then prints data=null instead of
     * calling SelroFenInfo.toString.
     */
    @SerializedName("data")
    public SelroFenInfo data;
    /**
     * code is text, so compare it with equals. Gson stores a JSON number such as 0 as "0".
     */
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;

    public SelroFenInfo getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(SelroFenInfo data) {
        this.data = data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // String values are quoted in the output, so a null code prints as code='null'.
        return "SelroFenInfoResult{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * SelroFenInfo is static so Gson can create it without an outer SelroFenInfoResult.
     */
    public static class SelroFenInfo {

        /**
         * deviceSerial, deviceName and model are null when their keys are absent.
         */
        @SerializedName("deviceSerial")
        public String deviceSerial;
        @SerializedName("deviceName")
        public String deviceName;
        @SerializedName("model")
        public String model;
        /**
         * status, defence, isEncrypt, alarmSoundMode and offlineNotify are ints with no range
         * check. A missing key or JSON null leaves each at 0, and Gson still accepts a quoted
         * integer such as "1".
         */
        @SerializedName("status")
        public int status;
        @SerializedName("defence")
        public int defence;
        @SerializedName("isEncrypt")
        public int isEncrypt;
        @SerializedName("alarmSoundMode")
        public int alarmSoundMode;
        @SerializedName("offlineNotify")
        public int offlineNotify;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getModel() {
            return model;
        }

        public int getStatus() {
            return status;
        }

        public int getDefence() {
            return defence;
        }

        public int getIsEncrypt() {
            return isEncrypt;
        }

        public int getAlarmSoundMode() {
            return alarmSoundMode;
        }

        public int getOfflineNotify() {
            return offlineNotify;
        }

        /**
         * The setters only assign the field and send nothing anywhere.
         */
        public void setDeviceSerial(String deviceSerial) {
            this.deviceSerial = deviceSerial;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setDefence(int defence) {
            this.defence = defence;
        }

        public void setIsEncrypt(int isEncrypt) {
            this.isEncrypt = isEncrypt;
        }

        public void setAlarmSoundMode(int alarmSoundMode) {
            this.alarmSoundMode = alarmSoundMode;
        }

        public void setOfflineNotify(int offlineNotify) {
            this.offlineNotify = offlineNotify;
        }

        /**
         * Prints every field, so the logged text includes deviceSerial and deviceName as received.
         */
        @Override
        public String toString() {
            return "SelroFenInfo{" +
                    "deviceSerial='" + deviceSerial + '\'' +
                    ", deviceName='" + deviceName + '\'' +
                    ", model='" + model + '\'' +
                    ", status=" + status +
                    ", defence=" + defence +
                    ", isEncrypt=" + isEncrypt +
                    ", alarmSoundMode=" + alarmSoundMode +
                    ", offlineNotify=" + offlineNotify +
                    '}';
        }
    }
}

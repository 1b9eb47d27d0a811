/*
 * Holds a device status response: Gson fills code and msg, plus a DataBean of status values that
 * are mostly ints, with two disk state strings. Every accessor is a plain read or write of its
 * field.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class SelroFenStatusInfoResult {

    /**
     * data is null when the response lacks a data object, so check it before reading any status.
     */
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

    public static class DataBean {

        @SerializedName("pirStatus")
        public int pirStatus;
        /**
         * diskNum is an int count but diskState is a String, and nothing here checks one against
         * the other. The same holds for nvrDiskNum and nvrDiskState.
         */
        @SerializedName("diskNum")
        public int diskNum;
        @SerializedName("diskState")
        public String diskState;
        @SerializedName("nvrDiskNum")
        public int nvrDiskNum;
        @SerializedName("nvrDiskState")
        public String nvrDiskState;
        /**
         * The Java name copies the JSON key exactly; only the key string has to match the server.
         */
        @SerializedName("battryStatus")
        public int battryStatus;
        @SerializedName("lockSignal")
        public int lockSignal;
        @SerializedName("cloudStatus")
        public int cloudStatus;
        @SerializedName("alarmSoundMode")
        public int alarmSoundMode;
        @SerializedName("cloudType")
        public int cloudType;
        /**
         * Like the other int fields, privacyStatus reads 0 for a missing key or JSON null, the
         * same as when the server sends 0.
         */
        @SerializedName("privacyStatus")
        public int privacyStatus;

        public String getDiskState() {
            return diskState;
        }

        public void setDiskState(String diskState) {
            this.diskState = diskState;
        }

        public String getNvrDiskState() {
            return nvrDiskState;
        }

        public void setNvrDiskState(String nvrDiskState) {
            this.nvrDiskState = nvrDiskState;
        }

        public int getPirStatus() {
            return pirStatus;
        }

        public int getDiskNum() {
            return diskNum;
        }

        public int getNvrDiskNum() {
            return nvrDiskNum;
        }


        public int getBattryStatus() {
            return battryStatus;
        }


        public int getLockSignal() {
            return lockSignal;
        }

        public int getCloudStatus() {
            return cloudStatus;
        }

        public int getAlarmSoundMode() {
            return alarmSoundMode;
        }

        public int getCloudType() {
            return cloudType;
        }

        public void setCloudType(int cloudType) {
            this.cloudType = cloudType;
        }

        public void setPirStatus(int pirStatus) {
            this.pirStatus = pirStatus;
        }

        public void setDiskNum(int diskNum) {
            this.diskNum = diskNum;
        }

        public void setNvrDiskNum(int nvrDiskNum) {
            this.nvrDiskNum = nvrDiskNum;
        }


        public void setBattryStatus(int battryStatus) {
            this.battryStatus = battryStatus;
        }

        public void setLockSignal(int lockSignal) {
            this.lockSignal = lockSignal;
        }

        public void setCloudStatus(int cloudStatus) {
            this.cloudStatus = cloudStatus;
        }

        public void setAlarmSoundMode(int alarmSoundMode) {
            this.alarmSoundMode = alarmSoundMode;
        }

        /**
         * privacyStatus gets its getter and setter after the others; every field in this class has
         * both.
         */
        public int getPrivacyStatus() {
            return privacyStatus;
        }

        public void setPrivacyStatus(int privacyStatus) {
            this.privacyStatus = privacyStatus;
        }
    }
}

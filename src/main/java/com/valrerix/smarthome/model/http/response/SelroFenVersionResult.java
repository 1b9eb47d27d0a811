/*
 * Holds a version check response: code and msg, plus a DataBean with an upgrade indicator and two
 * version strings.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class SelroFenVersionResult {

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
     * Static so Gson can build it without an outer instance.
     */
    public static class DataBean {

        /**
         * isNeedUpgrade is an int. A missing key leaves it at 0, which cannot be told apart from a
         * sent 0.
         */
        @SerializedName("isNeedUpgrade")
        public int isNeedUpgrade;
        /**
         * Both versions are kept as text with no parsing or comparison, so ordering them is up to
         * the caller. Gson stores a numeric JSON value as its digits.
         */
        @SerializedName("latestVersion")
        public String latestVersion;
        @SerializedName("currentVersion")
        public String currentVersion;

        public int getIsNeedUpgrade() {
            return isNeedUpgrade;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public void setIsNeedUpgrade(int isNeedUpgrade) {
            this.isNeedUpgrade = isNeedUpgrade;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setCurrentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
        }
    }
}

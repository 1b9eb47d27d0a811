/*
 * Parameters for a banner-list request: app and user ids, client type, phone model and platform,
 * installed app type, version code and version name, plus timestamp and sign. appid and
 * client_type start at 1. platform starts at 0, unlike in ErrorRecordTextRequest and
 * HttpCommonBodyRequest, where it starts at 1. Each of the ten fields has a getter and setter that
 * only read and write it, and nothing here builds the sign.
 */
package com.valrerix.smarthome.model.http.request;

public class GetBannerListRequest {
    /**
     * 应用ID
     */
    public long appid = 1;

    /**
     *当前的操作时间戳
     */
    public int timestamp;

    /**
     * 签名
     */
    public String sign;

    /**
     * 请求用户ID
     */
    public long uid;

    /**
     * 请求用户客户端类型
     */
    public int client_type = 1;

    /**
     * 用户手机型号
     */
    public String model;

    /**
     * 用户手机系统类型
     */
    public int platform;

    /**
     * 手机安装app的软件类型
     */
    public int soft_type;

    /**
     * 手机安装app的版本号
     */
    public int soft_version_code;

    /**
     * 手机安装app的版本名
     */
    public String app_version;

    public String getApp_version() {
        return app_version;
    }

    public long getAppid() {
        return appid;
    }

    public int getClient_type() {
        return client_type;
    }

    public String getModel() {
        return model;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSign() {
        return sign;
    }

    public int getSoft_type() {
        return soft_type;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public long getUid() {
        return uid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Needed to send a nonzero platform, since the field defaults to 0 in this request.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }

    /**
     * Takes an int, so a millisecond count would overflow; a seconds count fits.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}

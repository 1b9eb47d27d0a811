/*
 * Shared request parameters: access token, device model and name, system version, app version name
 * and code, family id, timestamp, client and software type, platform, and a free-form request
 * string. client_type, soft_type and platform start at 1; soft_version_code and family_id start at
 * 0; every String starts null. Each of the twelve fields has a getter and setter that only read
 * and write it.
 */
package com.valrerix.smarthome.model.http.request;

/**
 * 公共参数类。包含access_token、设备参数等
 */
public class HttpCommonBodyRequest {

    /**
     * 请求用户access_token
     */
    public String access_token;

    /**
     * 设备型号
     */
    public String model;

    /**
     * APP软件安装包版本号
     */
    public int soft_version_code;

    /**
     * 用户手机系统版本号
     */
    public String  sys_version;

    /**
     * 用户手机名称
     */
    public String  device_name;

    /**
     * 当前的家庭ID
     */
    public int family_id;

    /**
     * 用户请求的时间戳
     */
    public String timestamp;

    /**
     * 手机安装app的版本名
     */
    public String soft_version;

    /**
     * 请求用户客户端类型
     */
    public int  client_type = 1;

    /**
     * 手机安装app的软件类型
     */
    public int soft_type = 1;

    /**
     * Holds whatever String the caller supplies; nothing here builds or parses it, so any
     * structured content must already be text.
     */
    public String request;

    /**
     * 用户手机系统类型
     */
    public int platform = 1;

    public String getAccess_token() {
        return access_token;
    }

    public int getClient_type() {
        return client_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public int getFamily_id() {
        return family_id;
    }

    public String getModel() {
        return model;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRequest() {
        return request;
    }

    public int getSoft_type() {
        return soft_type;
    }

    public String getSoft_version() {
        return soft_version;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public String getSys_version() {
        return sys_version;
    }

    /**
     * timestamp is a String here but an int in ErrorRecordTextRequest, so a value moved between
     * the two needs conversion.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    /**
     * family_id stays 0 unless this setter or a direct field write changes it.
     */
    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

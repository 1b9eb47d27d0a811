/*
 * Mutable report of one error. Each of its eighteen public fields has one getter and one setter,
 * and neither does more than read or write it. client_type, platform and appid start at 1; every
 * other number starts at 0 and every String at null. The caller fills in the rest before the
 * report is sent. Nothing here computes sign or timestamp; both stay exactly as set.
 */
package com.valrerix.smarthome.model.http.request;

public class ErrorRecordTextRequest {
    /**
     * 错误等级
     */
    public int level;

    /**
     * 错误号（故障码）
     */
    public int code;

    /**
     * 错误描述
     */
    public String desc;

    /**
     * 错误消息
     */
    public String message;

    /**
     * 发生错误时的操作目标
     */
    public String uri;

    /**
     * 请求用户的ID
     */
    public long uid;

    /**
     * 请求用户家庭的ID
     */
    public int family_id;

    /**
     * 请求来源的客户端类型
     */
    public int client_type = 1;

    /**
     * 手机型号
     */
    public String model;

    /**
     * 手机系统类型
     */
    public int platform = 1;

    /**
     * 应用软件安装包类型
     */
    public int soft_type;

    /**
     *应用软件的版本名称
     */
    public String app_version;

    /**
     * 应用软件安装包版本号
     */
    public int soft_version_code;

    /**
     * 日志类型
     */
    public int log_type;

    /**
     * 用户操作方式
     */
    public int operate_type;

    /**
     * 应用ID
     */
    public long appid = 1;

    /**
     * 当前的操作时间戳
     */
    public int timestamp;
    /**
     * 签名
     */
    public String sign;

    public String getApp_version() {
        return app_version;
    }

    public long getAppid() {
        return appid;
    }

    public int getClient_type() {
        return client_type;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getFamily_id() {
        return family_id;
    }

    public int getLevel() {
        return level;
    }

    public int getLog_type() {
        return log_type;
    }

    public String getMessage() {
        return message;
    }

    public String getModel() {
        return model;
    }

    public int getOperate_type() {
        return operate_type;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * Returns sign as stored. It is not derived from the other fields here, so changing any field
     * after the sign was set leaves the sign unchanged.
     */
    public String getSign() {
        return sign;
    }

    public int getSoft_type() {
        return soft_type;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    /**
     * timestamp is an int, so it can hold at most 2147483647. A count of seconds since the epoch
     * fits; a millisecond count from System.currentTimeMillis() does not fit without dividing by
     * 1000 first.
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * uid is a long while family_id is an int, so the two ids have different ranges.
     */
    public long getUid() {
        return uid;
    }

    public String getUri() {
        return uri;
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

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLog_type(int log_type) {
        this.log_type = log_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOperate_type(int operate_type) {
        this.operate_type = operate_type;
    }

    /**
     * Replaces the default of 1. Because client_type and appid also default to 1, a report sent
     * without these three setters still carries 1 in each.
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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}

/*
 * Request holding a token to check, a flag for whether it is an experience-user token, and a
 * client type, timestamp and sign. None of the fields has an initializer, so they start at false,
 * 0 or null. Unlike several sibling requests, client_type does not default to 1 here.
 */
package com.valrerix.smarthome.model.http.request;

public class ExperienceRequest{

    /**
     * 是否为体验用户的token
     */
    public boolean experience;

    /**
     * 请求用户客户端类型
     */
    public int client_type;

    /**
     * 当前请求接口时间戳
     */
    public int timestamp;

    /**
     * 要校验的token值
     */
    public String token;

    /**
     * 签名
     */
    public String sign;

    public int getClient_type() {
        return client_type;
    }

    public String getSign() {
        return sign;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public boolean isExperience() {
        return experience;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

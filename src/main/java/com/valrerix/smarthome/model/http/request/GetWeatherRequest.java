/*
 * Weather request carrying a token, sign, family id and client type. client_type defaults to 1 and
 * family_id to 0.
 */
package com.valrerix.smarthome.model.http.request;

public class GetWeatherRequest {

    public String token;

    public String sign;

    public int family_id;

    public int client_type = 1;

    /**
     * A String here, unlike the int timestamps in several sibling requests, so the caller formats
     * it; it is neither parsed nor validated.
     */
    public String timestamp;

    public int getClient_type() {
        return client_type;
    }

    public int getFamily_id() {
        return family_id;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

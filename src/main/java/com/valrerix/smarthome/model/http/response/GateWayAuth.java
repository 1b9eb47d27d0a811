/*
 * Holds values read by Gson from JSON keys: the strings serial, mac, model, soft_version and
 * hard_version, and the ints ieee, extend_ieee and protocol. Getters and setters copy fields with
 * no checks, so an absent string key leaves null and an absent int key leaves 0.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class GateWayAuth {

    @SerializedName("serial")
    public String serial;
    /**
     * ieee and extend_ieee are int here, so their JSON values must lie within -2147483648 to
     * 2147483647 to parse. The same keys are long in GateWayRegisterResult.GatewayBean.
     */
    @SerializedName("ieee")
    public int ieee;
    @SerializedName("extend_ieee")
    public int extend_ieee;
    @SerializedName("mac")
    public String mac;
    @SerializedName("model")
    public String model;
    @SerializedName("soft_version")
    public String soft_version;
    @SerializedName("hard_version")
    public String hard_version;
    @SerializedName("protocol")
    public int protocol;

    public int getExtend_ieee() {
        return extend_ieee;
    }

    public String getHard_version() {
        return hard_version;
    }

    public int getIeee() {
        return ieee;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public int getProtocol() {
        return protocol;
    }

    public String getSerial() {
        return serial;
    }

    public String getSoft_version() {
        return soft_version;
    }

    public void setExtend_ieee(int extend_ieee) {
        this.extend_ieee = extend_ieee;
    }

    public void setHard_version(String hard_version) {
        this.hard_version = hard_version;
    }

    public void setIeee(int ieee) {
        this.ieee = ieee;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }
}

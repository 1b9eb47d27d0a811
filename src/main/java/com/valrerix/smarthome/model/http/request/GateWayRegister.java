/*
 * Registration data for one gateway: model, two numeric addresses, MAC, serial, protocol, and
 * hardware and software versions. Gson maps each field to a snake-case key, and each field has a
 * getter and setter that only read and write it. Numeric fields start at 0 and Strings at null.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class GateWayRegister {
    /**
     * 网关型号
     */
    @SerializedName("model")
    public String  model;

    /**
     * IEEE地址
     */
    @SerializedName("ieee")
    public int  ieee;

    /**
     * Extend_IEEE扩展地址
     */
    @SerializedName("extend_ieee")
    public int  extend_ieee;

    /**
     * 网关mac地址
     */
    @SerializedName("mac")
    public String  mac;

    /**
     * 设备唯一识别号
     */
    @SerializedName("serial")
    public String  serial;

    /**
     * 设备使用的协议类型
     */
    @SerializedName("protocol")
    public int  protocol;

    /**
     * 网关硬件版本
     */
    @SerializedName("hard_version")
    public String  hard_version;

    /**
     * 软件版本
     */
    @SerializedName("soft_version")
    public String  soft_version;

    public int getExtend_ieee() {
        return extend_ieee;
    }

    public String getHard_version() {
        return hard_version;
    }

    /**
     * ieee and extend_ieee are signed ints, so each holds values only from -2147483648 to
     * 2147483647.
     */
    public int getIeee() {
        return ieee;
    }

    /**
     * mac and serial are free-form Strings; no format check happens here.
     */
    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    /**
     * protocol is a plain int code with no meanings defined in this class.
     */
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

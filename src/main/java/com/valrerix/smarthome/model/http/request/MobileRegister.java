/*
 * Registration payload for a mobile account, turned into JSON by Gson. Each SerializedName key
 * spells its field name exactly, so renaming a Java field leaves the wire key unchanged. Callers
 * fill mobile, password, timestamp, location, language and time_zone through the public fields,
 * because those have no setters. The device and software fields and name are filled through
 * setters.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class MobileRegister {
    public void setName(String name) {
        this.name = name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }



    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getVerify_code() {
        return verify_code;
    }

    /**
     * Gson writes and reads each annotated field under the quoted key, not under the Java field
     * name.
     */
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "password")
    public String password;
    @SerializedName(value = "verify_code")
    public String verify_code;
    @SerializedName(value = "timestamp")
    public Long timestamp;
    @SerializedName(value = "location")
    public String location;
    @SerializedName(value = "language")
    public String language;

    @SerializedName(value = "time_zone")
    public String time_zone;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @SerializedName(value = "model")
    public String model;
    @SerializedName(value = "soft_type")
    public int soft_type;

    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setModel(String model) {
        this.model = model;
    }


    public String getModel() {
        return model;
    }

    @SerializedName(value = "soft_version")
    public String soft_version;
    @SerializedName(value = "soft_version_code")
    public int soft_version_code;
    @SerializedName(value = "sys_version")
    public String sys_version;
    @SerializedName(value = "device_name")
    public String device_name;

    public String getName() {
        return name;
    }

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "platform")
    public int platform = 1;

    public int getSoft_type() {
        return soft_type;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public String getSoft_version() {
        return soft_version;
    }

    public String getSys_version() {
        return sys_version;
    }

    public String getDevice_name() {
        return device_name;
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * Prints mobile, password, verify_code, timestamp, location, language, time_zone and platform;
     * name, model and the device and software fields are not printed, so a new field needs adding
     * here to show up.
     */
    @Override
    public String toString() {
        return "MobileRegister{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", verify_code='" + verify_code + '\'' +
                ", timestamp=" + timestamp +
                ", location='" + location + '\'' +
                ", language='" + language + '\'' +
                ", time_zone='" + time_zone + '\'' +
                ", platform=" + platform +
                '}';
    }
}

/*
 * Login or authentication payload built from a mobile number plus optional password, verification
 * code and device and software details. Gson maps each field to the JSON key in its annotation.
 * The class also implements Parcelable so an instance can cross Android component boundaries.
 * writeToParcel and the Parcel constructor handle the same eleven fields in the same order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.valrerix.smarthome.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UserAuth implements Parcelable {
    /**
     * Android looks up this static CREATOR to unparcel; createFromParcel hands off to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<UserAuth> CREATOR = new Creator<UserAuth>() {
        @Override
        public UserAuth createFromParcel(Parcel in) {
            return new UserAuth(in);
        }

        @Override
        public UserAuth[] newArray(int size) {
            return new UserAuth[size];
        }
    };
    @SerializedName(value = "appid")
    public long appid = 1;
    @SerializedName(value = "mobile")
    public String mobile;
    @SerializedName(value = "password")
    public String password;
    @SerializedName(value = "model")
    public String model;
    @SerializedName(value = "soft_type")
    public int soft_type;
    @SerializedName(value = "sys_version")
    public String sys_version;
    @SerializedName(value = "verify_code")
    public String verify_code;
    @SerializedName(value = "soft_version")
    public String soft_version;
    @SerializedName(value = "soft_version_code")
    public int soft_version_code;
    @SerializedName(value = "device_name")
    public String device_name;
    @SerializedName(value = "platform")
    public int platform = 1;

    /**
     * Password login: fills mobile and password and leaves every other field at its default, for
     * example appid 1, platform 1 and 0 or null elsewhere.
     */
    public UserAuth(@NonNull String mobile, @NonNull String password) {
        this.mobile = mobile;
        this.password = password;
    }

    /**
     * Code login or lookup: only mobile is set, so password stays null until setPassword is
     * called.
     */
    public UserAuth(@NonNull String mobile) {
        this.mobile = mobile;
    }


    public long getAppid() {
        return appid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getModel() {
        return model;
    }

    public int getSoft_type() {
        return soft_type;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public String getSys_version() {
        return sys_version;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getSoft_version() {
        return soft_version;
    }

    public int getPlatform() {
        return platform;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerify_code() {
        return verify_code;
    }

    /**
     * Prints mobile, password and platform only; the device, software, code and appid fields are
     * not printed.
     */
    @Override
    public String toString() {
        return "UserAuth{" +
                "mobile='" + mobile + '\'' +
                ", password='" + password + '\'' +
                ", platform=" + platform +
                '}';
    }


    /**
     * Reads back in exactly the order writeToParcel writes: a long, two strings, a string, an int,
     * three strings, an int, a string and an int. Reordering or adding a field on only one side
     * shifts every later read and corrupts the object.
     */
    public UserAuth(Parcel in) {
        appid = in.readLong();
        mobile = in.readString();
        password = in.readString();
        model = in.readString();
        soft_type = in.readInt();
        sys_version = in.readString();
        verify_code = in.readString();
        soft_version = in.readString();
        soft_version_code = in.readInt();
        device_name = in.readString();
        platform = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    /**
     * The order here is a contract with the Parcel constructor; a new field must be added at the
     * same position in both. Null strings go through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(appid);
        dest.writeString(mobile);
        dest.writeString(password);
        dest.writeString(model);
        dest.writeInt(soft_type);
        dest.writeString(sys_version);
        dest.writeString(verify_code);
        dest.writeString(soft_version);
        dest.writeInt(soft_version_code);
        dest.writeString(device_name);
        dest.writeInt(platform);
    }
}

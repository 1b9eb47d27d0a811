/*
 * Sign-in or registration payload that merges the UserAuth fields with WeChat profile data:
 * openid, unionid, name, nick, sex, avatar, language, location and time zone. Gson maps each field
 * to the key in its annotation. Parcelable support writes and reads all twenty fields in one fixed
 * order. The first eleven follow the same order as UserAuth, and the nine WeChat fields come after
 * them.
 */
package com.valrerix.smarthome.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class WXUserAuth implements Parcelable {


    @SerializedName(value = "appid")
    public long appid;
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
    @SerializedName(value = "openid")
    public String openid;
    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "nick")
    public String nick;
    @SerializedName(value = "language")
    public String language;
    @SerializedName(value = "location")
    public String location;
    /**
     * Sent under the camelCase key timeZone, while MobileRegister uses time_zone; keep each key as
     * the receiving side expects.
     */
    @SerializedName(value = "timeZone")
    public String timeZone;
    /**
     * Primitive int, so an unset sex is sent as 0.
     */
    @SerializedName(value = "sex")
    public int sex;
    @SerializedName(value = "wx_avatar")
    public String wx_avatar;
    @SerializedName(value = "unionid")
    public String unionid;

    /**
     * Sets only mobile; every other field stays at its default (null, 0, or 1 for platform) until
     * a setter fills it.
     */
    public WXUserAuth(@NonNull String mobile) {
        this.mobile = mobile;
    }

    public long getAppid() {
        return appid;
    }

    public int getSoft_type() {
        return soft_type;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The accessor name says OpenId while the field and JSON key are openid; setOpenId at the
     * other end writes the same field.
     */
    public String getOpenId() {
        return openid;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getModel() {
        return model;
    }

    public String getSoft_version() {
        return soft_version;
    }

    public int getPlatform() {
        return platform;
    }

    public String getSys_version() {
        return sys_version;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getVerify_code() {
        return verify_code;
    }

    /**
     * Exposes wx_avatar under a camelCase accessor; the JSON key stays wx_avatar.
     */
    public String getWxAvatar() {
        return wx_avatar;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setSoft_type(int soft_type) {
        this.soft_type = soft_type;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setOpenId(String openid) {
        this.openid = openid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSoft_version(String soft_version) {
        this.soft_version = soft_version;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setWxAvatar(String wx_avatar) {
        this.wx_avatar = wx_avatar;
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty values in a fixed sequence: the eleven UserAuth-style fields, then openid,
     * name, nick, language, location, timeZone, sex, wx_avatar and unionid. The Parcel constructor
     * must read them in the identical order and with the same types.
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
        dest.writeString(openid);
        dest.writeString(name);
        dest.writeString(nick);
        dest.writeString(language);
        dest.writeString(location);
        dest.writeString(timeZone);
        dest.writeInt(sex);
        dest.writeString(wx_avatar);
        dest.writeString(unionid);
    }

    /**
     * Mirrors writeToParcel one to one. For example, sex is the eighteenth value and is read with
     * readInt because it was written with writeInt. Adding a field on only one side misaligns
     * every value after it.
     */
    public WXUserAuth(Parcel in) {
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
        openid = in.readString();
        name = in.readString();
        nick = in.readString();
        language = in.readString();
        location = in.readString();
        timeZone = in.readString();
        sex = in.readInt();
        wx_avatar = in.readString();
        unionid = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances; it delegates to the Parcel
     * constructor, and newArray only allocates an empty array.
     */
    public static final Creator<WXUserAuth> CREATOR = new Creator<WXUserAuth>() {
        @Override
        public WXUserAuth createFromParcel(Parcel in) {
            return new WXUserAuth(in);
        }

        @Override
        public WXUserAuth[] newArray(int size) {
            return new WXUserAuth[size];
        }
    };
}

/*
 * User profile value exchanged as JSON through Gson. Each field carries an explicit
 * @SerializedName, so renaming a Java field does not change its JSON key. @Keep stops code
 * shrinking from removing or renaming the class. The three constructors fill token alone, token
 * with nickName and phoneNum, or all four fields; fields not passed stay null.
 */
package com.valrerix.smarthome.model.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TDUserDto {

    @SerializedName("token")
    public String token;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("phoneNum")
    public String phoneNum;
    @SerializedName("avatar")
    public String avatar;

    public TDUserDto(String token) {
        this.token = token;
    }

    public TDUserDto(String token, String nickName, String phoneNum, String avatar) {
        this.token = token;
        this.nickName = nickName;
        this.phoneNum = phoneNum;
        this.avatar = avatar;
    }

    public TDUserDto(String token, String nickName, String phoneNum) {
        this.token = token;
        this.nickName = nickName;
        this.phoneNum = phoneNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getToken() {
        return token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

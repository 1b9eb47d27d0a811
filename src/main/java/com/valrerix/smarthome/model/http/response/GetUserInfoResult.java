/*
 * Holds the parsed JSON reply to a user-info request: the error_code and error_msg inherited from
 * Result, plus one nested user object. Gson fills the public fields by matching each
 * @SerializedName key, so a Java field name can differ from its wire name, as appid maps to appId
 * and sign_info to signInfo. The getters and setters only read and write those same public fields
 * and add no checks, so callers may use either form.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoResult extends Result {

    /**
     * Stays null when the JSON has no user key, so check it before reading any profile field.
     */
    @SerializedName("user")
    public UserBean user;

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getUser() {
        return user;
    }

    @Override
    public String toString() {
        // Builds a debug string from the inherited error fields and user; UserBean defines no
        // toString, so the user part prints as its class name and hash code rather than its
        // fields.
        return "GetUserInfoResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", user=" + user +
                '}';
    }

    /**
     * Plain field holder for the user object; unlike UserInfoResult.UserBean it has no openid or
     * unionid and does not implement Parcelable, so it cannot be written to a Parcel.
     */
    public static class UserBean {

        /**
         * Numeric keys map to primitives, so an absent uid, appid, birth, status, type, role or
         * family_id reads as 0, and callers cannot tell a missing value from a real zero.
         */
        @SerializedName("uid")
        public long uid;
        @SerializedName("appid")
        public long appId; // 应用ID
        @SerializedName("mobile")
        public String mobile; // 手机号码
        @SerializedName("name")
        public String name; // 用户名
        @SerializedName("nick")
        public String nick; // 用户昵称
        @SerializedName("domain")
        public String domain; // 地域信息
        @SerializedName("gender")
        public String gender; // 个人性别
        @SerializedName("birth")
        public long birth; // 个人生日
        @SerializedName("email")
        public String email; // 邮件地址
        @SerializedName("avatar")
        public String avatar; // 头像 URL
        @SerializedName("background")
        public String background; // 个人背景 URL
        @SerializedName("status")
        public int status; // 个人状态
        @SerializedName("type")
        public int type; // 用户类型
        @SerializedName("role")
        public int role; // 用户角色
        @SerializedName("sign_info")
        public String signInfo; // 个性签名
        @SerializedName("family_id")
        public int familyId; // 用户所属的group id
        /**
         * Stored apart from avatar; the two fields are independent and neither getter falls back
         * to the other when one is null.
         */
        @SerializedName("wx_avatar")
        public String wxAvatar; // 微信头像

        public long getAppId() {
            return appId;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getBirth() {
            return birth;
        }

        public String getDomain() {
            return domain;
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

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getNick() {
            return nick;
        }

        public int getRole() {
            return role;
        }

        public String getSignInfo() {
            return signInfo;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public long getUid() {
            return uid;
        }

        public String getWxAvatar() {
            return wxAvatar;
        }

        public void setAppId(long appId) {
            this.appId = appId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getEmail() {
            return email;
        }

        public int getFamilyId() {
            return familyId;
        }

        public String getGender() {
            return gender;
        }

        public void setSignInfo(String signInfo) {
            this.signInfo = signInfo;
        }

        public void setWxAvatar(String wxAvatar) {
            this.wxAvatar = wxAvatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setFamilyId(int familyId) {
            this.familyId = familyId;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

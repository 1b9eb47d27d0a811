/*
 * Models a sign-in or user-info response. On top of the inherited error fields it carries an
 * access token, an access address, the token's expiry as a long, a device_auth flag, and a nested
 * UserBean with the account profile and permission flags. Gson fills everything through the keys
 * named in @SerializedName. Only the nested UserBean is Parcelable, so the user object alone can
 * move between Android components: writeToParcel writes it, and the Parcel constructor rebuilds it
 * by reading the fields back in the same order.
 */
package com.valrerix.smarthome.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoResult extends Result
{
    @SerializedName(value = "user")
    public UserBean user;
    @SerializedName(value = "access_token")
    public String access_token;
    @SerializedName(value = "access_addr")
    public String access_addr;
    /**
     * Kept as a raw long, and it stays 0 when the key is absent.
     */
    @SerializedName(value = "access_token_expire_at")
    public long access_token_expire_at;
    /**
     * A missing key leaves false.
     */
    @SerializedName(value = "device_auth")
    public boolean device_auth;


    public String getAccess_addr() {
        return access_addr;
    }

    public String getAccess_token() {
        return access_token;
    }

    /**
     * The getter and setter names end in expired_at, while the field and the JSON key use
     * expire_at; both accessors still work on that one field.
     */
    public long getAccess_token_expired_at() {
        return access_token_expire_at;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isDevice_auth() {
        return device_auth;
    }

    public void setAccess_addr(String access_addr) {
        this.access_addr = access_addr;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccess_token_expired_at(long access_token_expired_at) {
        this.access_token_expire_at = access_token_expired_at;
    }

    public void setDevice_auth(boolean device_auth) {
        this.device_auth = device_auth;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints user (through UserBean.toString), access_token and access_addr only; the error
        // fields, expiry and device_auth do not appear in the text.
        return "UserInfoResult{" +
                "user=" + user +
                ", access_token='" + access_token + '\'' +
                ", access_addr='" + access_addr + '\'' +

                '}';
    }

    /**
     * Profile of the account in the response. Gson fills it from the annotated keys, and CREATOR
     * plus writeToParcel let Android carry it through a Parcel. Any new field needs the same
     * treatment in four places: the annotation, writeToParcel, the Parcel constructor and, if
     * wanted, toString.
     */
    public static class UserBean implements Parcelable {

        @SerializedName(value = "appid")
        public long appid;
        @SerializedName(value = "uid")
        public long uid;
        @SerializedName(value = "mobile")
        public String mobile;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "nick")
        public String nick;
        @SerializedName(value = "domain")
        public String domain;
        @SerializedName(value = "gender")
        public String gender;
        @SerializedName(value = "birth")
        public long birth;
        @SerializedName(value = "email")
        public String email;
        @SerializedName(value = "avatar")
        public String avatar;
        @SerializedName(value = "background")
        public String background;
        @SerializedName(value = "status")
        public int status;
        @SerializedName(value = "type")
        public int type;
        @SerializedName(value = "role")
        public int role;
        @SerializedName(value = "sign_info")
        public String sign_info;
        @SerializedName(value = "family_id")
        public int family_id;
        @SerializedName(value = "wx_avatar")
        public String wx_avatar;
        @SerializedName(value = "openid")
        public String openid;
        @SerializedName(value = "unionid")
        public String unionid;
        @SerializedName(value = "experience")
        public boolean experience;
        /**
         * role_id is a long kept apart from the int role field; the two are set independently and
         * nothing here keeps them in step.
         */
        @SerializedName(value = "role_id")
        public long role_id;
        @SerializedName(value = "role_name")
        public String role_name;
        /**
         * This and the next two permission flags default to false when their keys are absent, so a
         * missing key reads the same as a denied permission.
         */
        @SerializedName(value = "device_manage")
        public boolean device_manage;
        @SerializedName(value = "region_manage")
        public boolean region_manage;
        @SerializedName(value = "member_manage")
        public boolean member_manage;

        /**
         * Gives Gson and callers an empty instance to fill; the Parcel constructor below is the
         * other way to build one.
         */
        public UserBean() {
        }

        /**
         * Android looks up this public static final field by name when it unparcels a UserBean, so
         * its name and modifiers must stay as they are.
         */
        public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads fields in the order
                // writeToParcel wrote them.
                return new UserBean(in);
            }

            @Override
            public UserBean[] newArray(int size) {
                // Returns an array of empty slots; for example, newArray(3) gives three nulls for
                // the Parcel code to fill.
                return new UserBean[size];
            }
        };

        /**
         * Returns the same CREATOR instance on every call.
         */
        public static Parcelable.Creator<UserBean> getCREATOR() {
            return CREATOR;
        }

        public long getAppid() {
            return appid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackground() {
            return background;
        }

        public long getBirth() {
            return birth;
        }

        public String getDomain() {
            return domain;
        }

        public String getEmail() {
            return email;
        }

        public int getFamily_id() {
            return family_id;
        }

        public String getGender() {
            return gender;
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

        public String getOpenid() {
            return openid;
        }

        public int getRole() {
            return role;
        }

        public long getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getSign_info() {
            return sign_info;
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

        public String getUnionid() {
            return unionid;
        }

        public String getWx_avatar() {
            return wx_avatar;
        }

        public boolean isDevice_manage() {
            return device_manage;
        }

        public boolean isExperience() {
            return experience;
        }

        public boolean isMember_manage() {
            return member_manage;
        }

        public boolean isRegion_manage() {
            return region_manage;
        }

        public void setAppid(long appid) {
            this.appid = appid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public void setDevice_manage(boolean device_manage) {
            this.device_manage = device_manage;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setExperience(boolean experience) {
            this.experience = experience;
        }

        public void setFamily_id(int family_id) {
            this.family_id = family_id;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setMember_manage(boolean member_manage) {
            this.member_manage = member_manage;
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

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setRegion_manage(boolean region_manage) {
            this.region_manage = region_manage;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setRole_id(long role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setSign_info(String sign_info) {
            this.sign_info = sign_info;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public void setWx_avatar(String wx_avatar) {
            this.wx_avatar = wx_avatar;
        }

        @Override
        public String toString() {
            // Prints the first 16 fields, from appid through family_id; wx_avatar, openid,
            // unionid, experience, role_id, role_name and the three manage flags are not printed.
            return "UserBean{" +
                    "appid=" + appid +
                    ", uid=" + uid +
                    ", mobile='" + mobile + '\'' +
                    ", name='" + name + '\'' +
                    ", nick='" + nick + '\'' +
                    ", domain='" + domain + '\'' +
                    ", gender='" + gender + '\'' +
                    ", birth=" + birth +
                    ", email='" + email + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", background='" + background + '\'' +
                    ", status=" + status +
                    ", type=" + type +
                    ", role=" + role +
                    ", sign_info='" + sign_info + '\'' +
                    ", family_id=" + family_id +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no special objects such as file descriptors, which
            // holds because only primitives and strings are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes all 25 fields in a fixed order that the Parcel constructor must mirror
            // exactly, because a Parcel carries no field names, only a sequence of values.
            dest.writeLong (this.appid);
            dest.writeLong (this.uid);
            // writeString accepts null, and readString on the other side gives null back, so
            // absent strings survive the round trip.
            dest.writeString (this.mobile);
            dest.writeString (this.name);
            dest.writeString (this.nick);
            dest.writeString (this.domain);
            dest.writeString (this.gender);
            dest.writeLong (this.birth);
            dest.writeString (this.email);
            dest.writeString (this.avatar);
            dest.writeString (this.background);
            dest.writeInt (this.status);
            dest.writeInt (this.type);
            dest.writeInt (this.role);
            dest.writeString (this.sign_info);
            dest.writeInt (this.family_id);
            dest.writeString (this.wx_avatar);
            dest.writeString (this.openid);
            dest.writeString (this.unionid);
            // The four boolean fields are written with the boolean methods and must be read back
            // with readBoolean at the same positions.
            dest.writeBoolean (this.experience);
            dest.writeLong (this.role_id);
            dest.writeString (this.role_name);
            dest.writeBoolean (this.device_manage);
            dest.writeBoolean (this.region_manage);
            dest.writeBoolean (this.member_manage);
        }

        /**
         * Reads the values in the exact order writeToParcel wrote them. If a string were written
         * after uid but not read here, readString for mobile would take that value, and every
         * later field would shift by one.
         */
        public UserBean(Parcel in) {
            this.appid = in.readLong ();
            this.uid = in.readLong ();
            this.mobile = in.readString ();
            this.name = in.readString ();
            this.nick = in.readString ();
            this.domain = in.readString ();
            this.gender = in.readString ();
            this.birth = in.readLong ();
            this.email = in.readString ();
            this.avatar = in.readString ();
            this.background = in.readString ();
            this.status = in.readInt ();
            this.type = in.readInt ();
            this.role = in.readInt ();
            this.sign_info = in.readString ();
            this.family_id = in.readInt ();
            this.wx_avatar = in.readString ();
            this.openid = in.readString ();
            this.unionid = in.readString ();
            this.experience = in.readBoolean ();
            this.role_id = in.readLong ();
            this.role_name = in.readString ();
            this.device_manage = in.readBoolean ();
            this.region_manage = in.readBoolean ();
            this.member_manage = in.readBoolean ();
        }
    }
}

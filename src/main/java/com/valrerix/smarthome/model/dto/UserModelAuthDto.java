/*
 * Converts a UserModelAuthInfo message into an app-side user permission entry. The entry can
 * travel through Java serialization or as an Android Parcelable. The message constructor copies
 * all ten values by getter, and the Parcel constructor and writeToParcel keep one shared order for
 * the same ten fields. Equality compares the id alone and requires the exact class.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.UserModelAuthInfo;

import java.io.Serializable;

/**
 * 用户模块权限列表实体
 */
public class UserModelAuthDto implements Serializable, Parcelable {

    /**
     * The only field that equals compares.
     */
    public int id;
    public long createTime;
    public int userType;
    public String userName;
    public String phone;
    public String avatarUrl;
    public String token;
    public int permission;
    public int status;
    public int authMode;

    /**
     * Requires a non-null message, and each field is taken from its same-named getter.
     */
    public UserModelAuthDto(UserModelAuthInfo userModelAuthInfo) {
        this.id = userModelAuthInfo.getId();
        this.createTime = userModelAuthInfo.getCreateTime();
        this.userType = userModelAuthInfo.getUserType();
        this.userName = userModelAuthInfo.getUserName();
        this.phone = userModelAuthInfo.getPhone();
        this.avatarUrl = userModelAuthInfo.getAvatarUrl();
        this.token = userModelAuthInfo.getToken();
        this.permission = userModelAuthInfo.getPermission();
        this.status = userModelAuthInfo.getStatus();
        this.authMode = userModelAuthInfo.getAuthMode();
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Two entries are equal only when both are exactly UserModelAuthDto and their ids match.
     * Changing other fields, such as status or permission, does not change which entries are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        if (UserModelAuthDto.class == obj.getClass()) {
            UserModelAuthDto dto = (UserModelAuthDto) obj;
            return id == dto.id;
        } else {
            return false;
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getPermission() {
        return permission;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public int getAuthMode() {
        return authMode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads in writeToParcel's order: id, createTime, userType, four strings, then permission,
     * status and authMode. createTime is the only long, so it must be read at the second position.
     */
    public UserModelAuthDto(Parcel in) {
        id = in.readInt();
        createTime = in.readLong();
        userType = in.readInt();
        userName = in.readString();
        phone = in.readString();
        avatarUrl = in.readString();
        token = in.readString();
        permission = in.readInt();
        status = in.readInt();
        authMode = in.readInt();
    }

    /**
     * Used by Android to rebuild entries from a parcel and to size arrays of them.
     */
    public static final Creator<UserModelAuthDto> CREATOR = new Creator<UserModelAuthDto>() {
        @Override
        public UserModelAuthDto createFromParcel(Parcel in) {
            return new UserModelAuthDto(in);
        }

        @Override
        public UserModelAuthDto[] newArray(int size) {
            return new UserModelAuthDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in the order the Parcel constructor reads them. A new field must go at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(createTime);
        dest.writeInt(userType);
        dest.writeString(userName);
        dest.writeString(phone);
        dest.writeString(avatarUrl);
        dest.writeString(token);
        dest.writeInt(permission);
        dest.writeInt(status);
        dest.writeInt(authMode);
    }
}

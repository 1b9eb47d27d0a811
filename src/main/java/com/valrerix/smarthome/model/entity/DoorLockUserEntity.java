/*
 * Holds one door-lock user as a Parcelable record that can be filled from a socket DoorLockUser.
 * copyWithUser clones the current entity and then calls updateFromUser, which rewrites every user
 * field from the message and the given userId. Only recordId carries over from the source.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.DoorLockUser;

public class DoorLockUserEntity implements Cloneable, Parcelable {

    /**
     * Boxed so it can be null. updateFromUser never sets it, and the parcel stores it with
     * writeValue so that null survives the round trip.
     */
    public Long recordId;
    public long userId;
    public int type;//用户类型
    public int accessType;//开门方式
    public int level;//用户层级
    public int status;//用户状态
    public int credentialType;//凭证类型
    public int priority;//权限
    public String phone;//重要用户电话号
    public String nickname;//重要用户昵称


    public DoorLockUserEntity() {
    }

    /**
     * The clone path keeps this entity's recordId. The fallback path, taken if cloning throws,
     * starts from a new entity whose recordId is null.
     */
    public DoorLockUserEntity copyWithUser(long userId, DoorLockUser user){
        DoorLockUserEntity entity;
        try {
            entity = (DoorLockUserEntity) clone();
            entity.updateFromUser(userId, user);
        }catch (CloneNotSupportedException e){
            entity = new DoorLockUserEntity();
            entity.updateFromUser(userId, user);
        }
        return entity;
    }

    /**
     * userId comes from the argument, not from user. Every other field except recordId is
     * overwritten from user, so earlier values on this entity do not survive.
     */
    public void updateFromUser(long userId, DoorLockUser user){
        setUserId(userId);
        setType(user.getType());
        setAccessType(user.getAccessType());
        setLevel(user.getLevel());
        setStatus(user.getStatus());
        setCredentialType(user.getCredentialType());
        setPriority(user.getPriority());
        setPhone(user.getPhone());
        setNickname(user.getNickname());
    }
    /**
     * Mirrors writeToParcel field by field. recordId is read with readValue, which restores either
     * null or a Long from the type tag that writeValue wrote.
     */
    public DoorLockUserEntity(Parcel in) {
        recordId = (Long) in.readValue(Long.class.getClassLoader());
        userId = in.readLong();
        type = in.readInt();
        accessType = in.readInt();
        level = in.readInt();
        status = in.readInt();
        credentialType = in.readInt();
        priority = in.readInt();
        phone = in.readString();
        nickname = in.readString();
    }

    /**
     * Lets Android rebuild entities and arrays from a Parcel through the Parcel constructor.
     */
    public static final Creator<DoorLockUserEntity> CREATOR = new Creator<DoorLockUserEntity>() {
        @Override
        public DoorLockUserEntity createFromParcel(Parcel in) {
            return new DoorLockUserEntity(in);
        }

        @Override
        public DoorLockUserEntity[] newArray(int size) {
            return new DoorLockUserEntity[size];
        }
    };

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(int credentialType) {
        this.credentialType = credentialType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(recordId);
        dest.writeLong(userId);
        dest.writeInt(type);
        dest.writeInt(accessType);
        dest.writeInt(level);
        dest.writeInt(status);
        dest.writeInt(credentialType);
        dest.writeInt(priority);
        dest.writeString(phone);
        dest.writeString(nickname);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object object) {
        if(this == object){
            return true;
        }
        if(null != object && DoorLockUserEntity.class == object.getClass()){
            DoorLockUserEntity user = (DoorLockUserEntity)object;
            if(status != user.status){
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode(){
        return status;
    }
}

/*
 * Copies a family action message from the socket layer's entity into a plain object that can
 * travel as Serializable or Parcelable. Identity rests on msgId alone: equals and hashCode ignore
 * every other field. As a result, two copies of one message with different status or applyStatus
 * values compare equal and collapse to one entry in a set. The order of writes in writeToParcel
 * must mirror the order of reads in the Parcel constructor.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.FamilyActionMsg;

import java.io.Serializable;

public class FamilyActionMsgDto implements Serializable, Parcelable{
    public long msgId;
    public int msgType;
    public int status;
    public String familyName;
    public long createTime;
    public String operatorName;
    public String targetName;
    public String familyCode;
    public long expireTime;
    public String deviceId;
    public String deviceName;
    public String pictureUrl;// 设备图片URL
    public int role;// 角色类型
    public String remark;
    public int applyStatus;// 申请状态
    public int flag; // 标记

    /**
     * Copies fifteen fields from the socket message. familyCode is not assigned here, so
     * getFamilyCode returns null for objects built this way unless the public field is set
     * afterwards.
     */
    public FamilyActionMsgDto(FamilyActionMsg msg) {
        this.msgId = msg.getMsgId();
        this.msgType = msg.getMsgType();
        this.status = msg.getStatus();
        this.familyName = msg.getFamilyName();
        this.createTime = msg.getCreateTime();
        this.operatorName = msg.getOperatorName();
        this.targetName = msg.getTargetName();
        this.expireTime = msg.getExpireTime();
        this.deviceId = msg.getDeviceId();
        this.deviceName = msg.getDeviceName();
        this.pictureUrl = msg.getPictureUrl();
        this.role = msg.getRole();
        this.remark = msg.getRemark();
        this.applyStatus = msg.getApplyStatus();
        this.flag = msg.getFlag();
    }

    public String getRemark() {
        return remark;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyCode() {
        return familyCode;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class<?> eClass = object.getClass();
            // The check compares exact classes instead of using instanceof. A subclass instance
            // therefore never equals a FamilyActionMsgDto, even when both carry the same msgId.
            if (FamilyActionMsgDto.class == eClass) {
                FamilyActionMsgDto dto = (FamilyActionMsgDto) object;
                // Only msgId decides equality. For example, two objects with msgId 42 are equal
                // even if one has status 0 and the other status 1.
                return this.msgId == dto.msgId;
            }

        }
        return false;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit msgId into 32 bits the way Long.hashCode does. For example, msgId
        // 0x100000002 XOR its upper half 0x1 gives 0x100000003, which is 3 after the int cast.
        // This stays consistent with equals because both use only msgId.
        return (int) (this.msgId ^ (this.msgId >>> 32));
    }

    public long getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getRole() {
        return role;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Longs and ints are written with their own typed calls. The constructor must read each
        // position with the matching type, because a single mismatch shifts every later field.
        dest.writeLong(this.msgId);
        dest.writeInt(this.msgType);
        dest.writeInt(this.status);
        dest.writeString(this.familyName);
        dest.writeLong(this.createTime);
        dest.writeString(this.operatorName);
        dest.writeString(this.targetName);
        dest.writeString(this.familyCode);
        dest.writeLong(this.expireTime);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.pictureUrl);
        dest.writeInt(this.role);
        dest.writeString(this.remark);
        dest.writeInt(this.applyStatus);
        dest.writeInt(this.flag);
    }

    /**
     * Reads the sixteen values back in exactly the order writeToParcel wrote them. Unlike the
     * socket constructor, this path restores familyCode.
     */
    public FamilyActionMsgDto(Parcel in) {
        this.msgId = in.readLong();
        this.msgType = in.readInt();
        this.status = in.readInt();
        this.familyName = in.readString();
        this.createTime = in.readLong();
        this.operatorName = in.readString();
        this.targetName = in.readString();
        this.familyCode = in.readString();
        this.expireTime = in.readLong();
        this.deviceId = in.readString();
        this.deviceName = in.readString();
        this.pictureUrl = in.readString();
        this.role = in.readInt();
        this.remark = in.readString();
        this.applyStatus = in.readInt();
        this.flag = in.readInt();
    }

    /**
     * Android locates this by the name CREATOR to unparcel the type. newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<FamilyActionMsgDto> CREATOR = new Creator<FamilyActionMsgDto>() {
        @Override
        public FamilyActionMsgDto createFromParcel(Parcel source) {
            return new FamilyActionMsgDto(source);
        }

        @Override
        public FamilyActionMsgDto[] newArray(int size) {
            return new FamilyActionMsgDto[size];
        }
    };
}

/*
 * Holds one device's configuration within a tag, filled from a socket UserDeviceCfgInfo message,
 * from explicit arguments or from an Android Parcel. updateFrom copies the message's device
 * fields; tagId, version, subId and addTime are left for the constructors, setters or the parcel
 * to provide. copyWith builds a refreshed copy by cloning this entity and then applying
 * updateFrom. writeToParcel and the Parcel constructor share a fixed field sequence that starts
 * with a null-flag byte for tagId.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.UserDeviceCfgInfo;

public class TagDeviceInfoEntity implements Cloneable, Parcelable {
    /**
     * Boxed and nullable; the parcel code writes a flag byte in front of it so that null is
     * preserved.
     */
    public Long tagId;
    public long deviceCode;
    public int deviceType;
    public int deviceGroup;
    public long createTime;
    public int status;
    public int channel;
    public int sceneId;
    public int linkFlag;
    public int protocol;
    public int port;
    /**
     * Not set by updateFrom, so it changes only through setVersion, the full constructor or a
     * Parcel.
     */
    public int version;
    public long updateTime;

    public TagDeviceInfoEntity() {
    }

    /**
     * Builds the entity from the device info. updateFrom does not assign tagId, so it is stored
     * here from the argument.
     */
    public TagDeviceInfoEntity(Long tagId, UserDeviceCfgInfo userDeviceCfgInfo) {
        this.tagId = tagId;
        updateFrom(tagId, userDeviceCfgInfo);
    }

    /**
     * Returns a new entity and leaves this one unchanged. The copy keeps this entity's tagId,
     * version, subId and addTime, because updateFrom does not overwrite them. The clone is
     * shallow, but every field is a primitive or an immutable box.
     */
    public TagDeviceInfoEntity copyWith(long tagId, UserDeviceCfgInfo tagDeviceInfo) {
        TagDeviceInfoEntity tagDeviceInfoEntity;
        try {
            tagDeviceInfoEntity = (TagDeviceInfoEntity) clone();
            tagDeviceInfoEntity.updateFrom(tagId, tagDeviceInfo);
        } catch (CloneNotSupportedException e) {
            // Reached only if clone throws, which Object.clone does not do for a Cloneable class;
            // here only the fields updateFrom sets are filled and the rest stay at defaults.
            tagDeviceInfoEntity = new TagDeviceInfoEntity();
            tagDeviceInfoEntity.updateFrom(tagId, tagDeviceInfo);
        }
        return tagDeviceInfoEntity;
    }

    public void updateFrom(Long tagId, UserDeviceCfgInfo tagDeviceInfo) {
        // Copies eleven fields from the message, from deviceCode through updateTime; version keeps
        // its previous value.
        this.deviceCode = tagDeviceInfo.getDeviceCode();
        this.deviceType = tagDeviceInfo.getDeviceType();
        this.deviceGroup = tagDeviceInfo.getDeviceGroup();
        this.createTime = tagDeviceInfo.getCreateTime();
        this.status = tagDeviceInfo.getStatus();
        this.channel = tagDeviceInfo.getChannel();
        this.sceneId = tagDeviceInfo.getSceneId();
        this.linkFlag = tagDeviceInfo.getLinkFlag();
        this.protocol = tagDeviceInfo.getProtocol();
        this.port = tagDeviceInfo.getPort();
        this.updateTime = tagDeviceInfo.getUpdateTime();
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public long getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(long deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceGroup() {
        return deviceGroup;
    }

    public void setDeviceGroup(int deviceGroup) {
        this.deviceGroup = deviceGroup;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getLinkFlag() {
        return linkFlag;
    }

    public void setLinkFlag(int linkFlag) {
        this.linkFlag = linkFlag;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null flag: 0 alone means null. For tagId = 42 the parcel gets byte 1 followed by long
        // 42.
        if (tagId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.tagId);
        }
        // Then the sequence deviceCode, deviceType, deviceGroup, createTime, status, channel,
        // sceneId, linkFlag, protocol, port, version, updateTime, which the Parcel constructor
        // must read back in that order.
        dest.writeLong(this.deviceCode);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.deviceGroup);
        dest.writeLong(this.createTime);
        dest.writeInt(this.status);
        dest.writeInt(this.channel);
        dest.writeInt(this.sceneId);
        dest.writeInt(this.linkFlag);
        dest.writeInt(this.protocol);
        dest.writeInt(this.port);
        dest.writeInt(this.version);
        dest.writeLong(this.updateTime);
    }

    public TagDeviceInfoEntity(Parcel in) {
        // Reads the flag written first by writeToParcel; the long is consumed only when the flag
        // is nonzero, keeping later reads aligned.
        byte tagNull = in.readByte();
        if (tagNull == 0) {
            this.tagId = null;
        } else {
            this.tagId = in.readLong();
        }
        this.deviceCode = in.readLong();
        this.deviceType = in.readInt();
        this.deviceGroup = in.readInt();
        this.createTime = in.readLong();
        this.status = in.readInt();
        this.channel = in.readInt();
        this.sceneId = in.readInt();
        this.linkFlag = in.readInt();
        this.protocol = in.readInt();
        this.port = in.readInt();
        this.version = in.readInt();
        this.updateTime = in.readLong();
    }

    /**
     * Sets every persisted field, including version, which no other constructor except the Parcel
     * one assigns.
     */
    public TagDeviceInfoEntity(Long tagId, long deviceCode, int deviceType, int deviceGroup, long createTime, int status, int channel, int sceneId, int linkFlag, int protocol, int port, int version, long updateTime) {
        this.tagId = tagId;
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.deviceGroup = deviceGroup;
        this.createTime = createTime;
        this.status = status;
        this.channel = channel;
        this.sceneId = sceneId;
        this.linkFlag = linkFlag;
        this.protocol = protocol;
        this.port = port;
        this.version = version;
        this.updateTime = updateTime;
    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<TagDeviceInfoEntity> CREATOR = new Creator<TagDeviceInfoEntity>() {
        @Override
        public TagDeviceInfoEntity createFromParcel(Parcel source) {
            return new TagDeviceInfoEntity(source);
        }

        @Override
        public TagDeviceInfoEntity[] newArray(int size) {
            return new TagDeviceInfoEntity[size];
        }
    };

    // Members that the screens and presenters use.
    public int subId;
    public int addTime;

    public int getSubId() {
        return this.subId;
    }

    public void setAddTime(int value) {
        this.addTime = value;
    }
}

/*
 * Holds one device group as flat public fields with plain getters and setters, plus control values
 * (brightness, colour, power) and an icon and image for the screens. The cloud constructor fills
 * it from a GroupInfo message for a given user and family, copying each id into two fields that
 * different readers use. The object travels in a parcel that writes every field in a fixed order
 * and reads it back in the same order. Some setters take a long and narrow it to int.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.GroupInfo;

/**
 * A device group of a family (one row per group and user): its name, type, room, members and counts.
 */
public class GroupInfoEntity implements Parcelable {
    /**
     * Boxed so it can be null before a row key is given; writeValue keeps the null across a
     * parcel.
     */
    public Long id;
    public long uid;//用户id
    public int familyId;
    /**
     * The cloud constructor sets this to the same value as uid.
     */
    public long homeId;
    public int groupId;
    public String groupName;
    public String name;
    public int groupType;
    public int type;
    /**
     * The cloud constructor sets this equal to groupId.
     */
    public int groupNumber;
    public int roomId;
    public long ownerId;
    public int ownerType;
    public int deviceType;
    /**
     * Kept as an int, while setDeviceCount takes a long and narrows it.
     */
    public int deviceCount;
    public int roomCount;
    public long sceneCount;
    public int subCount;
    public String members;
    public int icon;
    public long localId;
    public int status;
    public int state;
    public int switchStatus;
    public int switchValue;
    public int hidden;
    public int kind;
    public int order;
    public String updateParams;
    public int version;
    public long createTime;
    public long modifyTime;
    public long deleteTime;
    public long startTime;
    public long endTime;
    public long firstValue;
    public long secondValue;
    public long thirdValue;
    public long fourthValue;

    public GroupInfoEntity() {
    }

    /**
     * A group of the cloud's list, kept for the user and family. The control screens look it up by
     * homeId and type, the list's notifications by groupNumber: they hold the user, family and id.
     */
    public GroupInfoEntity(long uid, int familyId, GroupInfo e) {
        // Each value goes into two fields: uid also into homeId, familyId also into type, the
        // group id also into groupNumber, and the name into both groupName and name.
        this.uid = this.homeId = uid;
        this.familyId = this.type = familyId;
        // The message id is cast to int and keeps only its low 32 bits; e.g. 4294967297 becomes 1.
        this.groupId = this.groupNumber = (int) e.groupId;
        this.groupName = this.name = e.getName();
        // Counts the message's device entries, so the devices array must not be null.
        this.deviceCount = e.devices.length;
        this.subCount = this.groupType = e.getSortIndex(); // the group's type, sent in the sort index when it was added
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    /**
     * Narrows to int, so a count above Integer.MAX_VALUE wraps; e.g. 2147483648 gives -2147483648.
     */
    public void setDeviceCount(long deviceCount) {
        this.deviceCount = (int) deviceCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    /**
     * Narrows to int in the same way as setDeviceCount.
     */
    public void setRoomCount(long roomCount) {
        this.roomCount = (int) roomCount;
    }

    public long getSceneCount() {
        return sceneCount;
    }

    /**
     * Keeps sceneCount as a long, unlike the device and room counts.
     */
    public void setSceneCount(long sceneCount) {
        this.sceneCount = sceneCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(int switchValue) {
        this.switchValue = switchValue;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getUpdateParams() {
        return updateParams;
    }

    public void setUpdateParams(String updateParams) {
        this.updateParams = updateParams;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Narrows the long to int, so versions above Integer.MAX_VALUE wrap.
     */
    public void setVersion(long version) {
        this.version = (int) version;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(long firstValue) {
        this.firstValue = firstValue;
    }

    public long getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(long secondValue) {
        this.secondValue = secondValue;
    }

    public long getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(long thirdValue) {
        this.thirdValue = thirdValue;
    }

    public long getFourthValue() {
        return fourthValue;
    }

    public void setFourthValue(long fourthValue) {
        this.fourthValue = fourthValue;
    }

    // Members that the screens and presenters use.
    public int brightnessValue;
    public int colorTempValue;
    public int colorValue;
    public int powerValue;
    public int rgbValue;
    /**
     * Set by update; switchValue and switchStatus are separate fields, and update leaves them
     * alone.
     */
    public int value;

    // Members that the screens and presenters use.
    public int iconId;
    public String imageUrl;

    /**
     * Returns iconId, a field separate from icon (read through getIcon); the cloud constructor
     * sets neither, so both start at 0.
     */
    public int getIconId() {
        return this.iconId;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    /** Takes the group's new switch value. */
    public void update(int value) {
        this.value = value;
    }

    /**
     * Reads each field in the exact order writeToParcel writes it. id goes through readValue, so a
     * null id comes back null. A new field has to be added at the same place on both sides, or
     * every value after it is read into the wrong field.
     */
    public GroupInfoEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        familyId = in.readInt();
        homeId = in.readLong();
        groupId = in.readInt();
        groupName = in.readString();
        name = in.readString();
        groupType = in.readInt();
        type = in.readInt();
        groupNumber = in.readInt();
        roomId = in.readInt();
        ownerId = in.readLong();
        ownerType = in.readInt();
        deviceType = in.readInt();
        deviceCount = in.readInt();
        roomCount = in.readInt();
        sceneCount = in.readLong();
        subCount = in.readInt();
        members = in.readString();
        icon = in.readInt();
        localId = in.readLong();
        status = in.readInt();
        state = in.readInt();
        switchStatus = in.readInt();
        switchValue = in.readInt();
        hidden = in.readInt();
        kind = in.readInt();
        order = in.readInt();
        updateParams = in.readString();
        version = in.readInt();
        createTime = in.readLong();
        modifyTime = in.readLong();
        deleteTime = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        firstValue = in.readLong();
        secondValue = in.readLong();
        thirdValue = in.readLong();
        fourthValue = in.readLong();
        // The screen-side values, from brightnessValue through imageUrl, follow the stored fields
        // in the parcel.
        brightnessValue = in.readInt();
        colorTempValue = in.readInt();
        colorValue = in.readInt();
        powerValue = in.readInt();
        rgbValue = in.readInt();
        value = in.readInt();
        iconId = in.readInt();
        imageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null or boxed id round-trips; every later write has to
        // line up with the constructor's reads.
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeInt(familyId);
        dest.writeLong(homeId);
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(name);
        dest.writeInt(groupType);
        dest.writeInt(type);
        dest.writeInt(groupNumber);
        dest.writeInt(roomId);
        dest.writeLong(ownerId);
        dest.writeInt(ownerType);
        dest.writeInt(deviceType);
        dest.writeInt(deviceCount);
        dest.writeInt(roomCount);
        dest.writeLong(sceneCount);
        dest.writeInt(subCount);
        dest.writeString(members);
        dest.writeInt(icon);
        dest.writeLong(localId);
        dest.writeInt(status);
        dest.writeInt(state);
        dest.writeInt(switchStatus);
        dest.writeInt(switchValue);
        dest.writeInt(hidden);
        dest.writeInt(kind);
        dest.writeInt(order);
        dest.writeString(updateParams);
        dest.writeInt(version);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeLong(deleteTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(firstValue);
        dest.writeLong(secondValue);
        dest.writeLong(thirdValue);
        dest.writeLong(fourthValue);
        dest.writeInt(brightnessValue);
        dest.writeInt(colorTempValue);
        dest.writeInt(colorValue);
        dest.writeInt(powerValue);
        dest.writeInt(rgbValue);
        dest.writeInt(value);
        dest.writeInt(iconId);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * DeviceInfoDto's readParcelable uses this to rebuild a group row through the Parcel
     * constructor.
     */
    public static final Creator<GroupInfoEntity> CREATOR = new Creator<GroupInfoEntity>() {
        @Override
        public GroupInfoEntity createFromParcel(Parcel source) {
            return new GroupInfoEntity(source);
        }

        @Override
        public GroupInfoEntity[] newArray(int size) {
            return new GroupInfoEntity[size];
        }
    };
}

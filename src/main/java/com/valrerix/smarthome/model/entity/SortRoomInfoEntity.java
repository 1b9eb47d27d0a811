/*
 * Holds one room's display, ordering and count data, filled from a socket RoomInfo message, from
 * explicit arguments or from an Android Parcel. updateFrom is the shared refresh path used by the
 * three-argument RoomInfo constructor and by copyWith: it copies the message fields, resets
 * sortWeight to Integer.MAX_VALUE and chooses displayMode by checking the room name. Identity for
 * equals and hashCode is roomCode alone, while compareTo orders by sortWeight and then sortOrder.
 * The Parcel constructor must read fields in the order writeToParcel writes them. Several extra
 * members at the end expose existing fields under other getter names for screens and presenters.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.RoomInfo;

public class SortRoomInfoEntity implements Comparable<SortRoomInfoEntity>,Parcelable, Cloneable {
    /**
     * Boxed so it can be null; writeValue carries the null state through the parcel.
     */
    public Long roomId;
    public int roomCode;
    public long updateTime;
    public int groupId;
    public String name;
    public int sortWeight;
    public int sortOrder;
    public int roomType;
    /**
     * deviceCount, sceneCount and lightCount are copied straight from the RoomInfo message by both
     * the two-argument constructor and updateFrom.
     */
    public int deviceCount;
    public int sceneCount;
    public int lightCount;
    public int roomNo;
    public int displayMode;
    public boolean enabled;
    public int iconId;
    public long lastModified;

    public SortRoomInfoEntity() {

    }

    public SortRoomInfoEntity(int roomCode) {
        this.roomCode = roomCode;
    }

    public SortRoomInfoEntity(int roomCode, String name, int sortWeight) {
        this.roomCode = roomCode;
        this.name = name;
        this.sortWeight = sortWeight;
    }

    /**
     * Takes groupId from roomInfo itself and copies displayMode without the name check that
     * updateFrom applies; roomId, enabled and lastModified keep their defaults.
     */
    public SortRoomInfoEntity(long updateTime, RoomInfo roomInfo) {
        this.updateTime = updateTime;
        this.roomCode = roomInfo.getRoomCode();
        this.groupId = roomInfo.getGroupId();
        this.roomType = roomInfo.getRoomType();
        this.name = roomInfo.getName();
        this.sortOrder = roomInfo.getSortOrder();
        // Every entity built from a RoomInfo shares this weight, so compareTo among them reduces
        // to comparing sortOrder.
        this.sortWeight = Integer.MAX_VALUE;
        this.deviceCount = roomInfo.getDeviceCount();
        this.sceneCount = roomInfo.getSceneCount();
        this.lightCount = roomInfo.getLightCount();
        this.roomNo = roomInfo.getRoomNo();
        this.displayMode = roomInfo.getDisplayMode();
        iconId = roomInfo.getIconId();
    }

    public SortRoomInfoEntity(long updateTime, int groupId, int roomCode, String name, int sortWeight) {
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.roomCode = roomCode;
        this.name = name;
        this.sortWeight = sortWeight;
    }

    public SortRoomInfoEntity(long updateTime, int groupId, RoomInfo roomInfo) {
        // All fields that updateFrom does not set (roomId, enabled, lastModified and the
        // screen-side members) start at their defaults.
        updateFrom(updateTime, groupId, roomInfo);
    }

    /**
     * Returns a new entity and leaves this one unchanged. The copy keeps this entity's roomId,
     * enabled, lastModified, selected, sortIndex, floorId and icon, because updateFrom does not
     * overwrite them. The clone is shallow, so name and icon references are shared.
     */
    public SortRoomInfoEntity copyWith(long updateTime, int groupId, RoomInfo roomInfo) {
        SortRoomInfoEntity entity;
        try {
            entity = (SortRoomInfoEntity) clone();
            entity.updateFrom(updateTime, groupId, roomInfo);
        } catch (CloneNotSupportedException e) {
            // Reached only if clone throws, which Object.clone does not do for a Cloneable class;
            // this path would lose roomId, enabled and lastModified.
            entity = new SortRoomInfoEntity(updateTime, groupId, roomInfo);
        }
        return entity;
    }

    public void updateFrom(long updateTime, int groupId, RoomInfo roomInfo) {
        this.updateTime = updateTime;
        this.roomCode = roomInfo.getRoomCode();
        this.groupId = groupId;
        this.roomType = roomInfo.getRoomType();
        this.name = roomInfo.getName();
        this.sortOrder = roomInfo.getSortOrder();
        // Replaces any weight set earlier through setSortWeight.
        this.sortWeight = Integer.MAX_VALUE;
        this.deviceCount = roomInfo.getDeviceCount();
        this.sceneCount = roomInfo.getSceneCount();
        this.lightCount = roomInfo.getLightCount();
        this.roomNo = roomInfo.getRoomNo();
        // the default room always gets display mode 0
        if (roomInfo.roomName.contains("默认房间")) {
            this.displayMode = 0;
        } else {
            this.displayMode = roomInfo.getDisplayMode();
        }
        // iconId is copied after the displayMode branch, so it is set in both cases.
        iconId = roomInfo.getIconId();
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public int getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(int roomCode) {
        this.roomCode = roomCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortWeight() {
        return sortWeight;
    }

    public void setSortWeight(int sortWeight) {
        this.sortWeight = sortWeight;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }

    public void setLightCount(int lightCount) {
        this.lightCount = lightCount;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public int getLightCount() {
        return lightCount;
    }

    public int getRoomNo() {
        return roomNo;
    }

    public int getSceneCount() {
        return sceneCount;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Exact class match; subclass instances are never equal.
        if (obj == null || SortRoomInfoEntity.class != obj.getClass()) {
            return false;
        }

        SortRoomInfoEntity classifiedRoom = (SortRoomInfoEntity) obj;

        // roomCode alone decides equality, so two entries for the same code with different names
        // or counts are equal.
        return roomCode == classifiedRoom.roomCode;
    }

    @Override
    public int hashCode() {
        return (int) (roomCode ^ (roomCode >>> 32));
    }

    @Override
    public int compareTo(SortRoomInfoEntity another) {
        // Ascending sortWeight, then ascending sortOrder. Example: weights 10 and 3 give 10 - 3 =
        // 7, so the second sorts first; equal weights with orders 2 and 6 give 2 - 6 = -4, so the
        // first sorts first.
        int diff = sortWeight - another.sortWeight;
        if (diff == 0) {
            return sortOrder - another.sortOrder;
        }
        return diff;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written sequence: roomId, roomCode, updateTime, groupId, name, sortWeight, sortOrder,
        // roomType, three counts, roomNo, displayMode, enabled, iconId, lastModified. The
        // screen-side members selected, sortIndex, floorId and icon are not written.
        dest.writeValue(this.roomId);
        dest.writeInt(this.roomCode);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.groupId);
        dest.writeString(this.name);
        dest.writeInt(this.sortWeight);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.roomType);
        dest.writeInt(this.deviceCount);
        dest.writeInt(this.sceneCount);
        dest.writeInt(this.lightCount);
        dest.writeInt(this.roomNo);
        dest.writeInt(this.displayMode);
        // Parcel has no boolean primitive here, so enabled travels as one byte: 1 for true, 0 for
        // false.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
        dest.writeInt(this.iconId);
        dest.writeLong(this.lastModified);
    }

    /**
     * Mirrors writeToParcel step for step. Inserting a field in one method without the other
     * shifts every later read.
     */
    public SortRoomInfoEntity(Parcel in) {
        this.roomId = (Long) in.readValue(Long.class.getClassLoader());
        this.roomCode = in.readInt();
        this.updateTime = in.readLong();
        this.groupId = in.readInt();
        this.name = in.readString();
        this.sortWeight = in.readInt();
        this.sortOrder = in.readInt();
        this.roomType = in.readInt();
        this.deviceCount = in.readInt();
        this.sceneCount = in.readInt();
        this.lightCount = in.readInt();
        this.roomNo = in.readInt();
        this.displayMode = in.readInt();
        // Any nonzero byte reads back as true, so only 0 means false.
        this.enabled = in.readByte() != 0;
        this.iconId = in.readInt();
        this.lastModified = in.readLong();
    }

    /**
     * Same as the next constructor except that lastModified arrives as an int and is widened to
     * long on assignment.
     */
    public SortRoomInfoEntity(Long roomId, int roomCode, long updateTime, int groupId, String name, int sortWeight, int sortOrder, int roomType, int deviceCount, int sceneCount, int lightCount, int roomNo, int displayMode, boolean enabled, int iconId, int lastModified) {
        this.roomId = roomId;
        this.roomCode = roomCode;
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.name = name;
        this.sortWeight = sortWeight;
        this.sortOrder = sortOrder;
        this.roomType = roomType;
        this.deviceCount = deviceCount;
        this.sceneCount = sceneCount;
        this.lightCount = lightCount;
        this.roomNo = roomNo;
        this.displayMode = displayMode;
        this.enabled = enabled;
        this.iconId = iconId;
        this.lastModified = lastModified;
    }

    public SortRoomInfoEntity(Long roomId, int roomCode, long updateTime, int groupId, String name, int sortWeight, int sortOrder, int roomType, int deviceCount, int sceneCount, int lightCount, int roomNo, int displayMode, boolean enabled, int iconId, long lastModified) {
        this.roomId = roomId;
        this.roomCode = roomCode;
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.name = name;
        this.sortWeight = sortWeight;
        this.sortOrder = sortOrder;
        this.roomType = roomType;
        this.deviceCount = deviceCount;
        this.sceneCount = sceneCount;
        this.lightCount = lightCount;
        this.roomNo = roomNo;
        this.displayMode = displayMode;
        this.enabled = enabled;
        this.iconId = iconId;
        this.lastModified = lastModified;
    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<SortRoomInfoEntity> CREATOR = new Creator<SortRoomInfoEntity>() {
        @Override
        public SortRoomInfoEntity createFromParcel(Parcel source) {
            return new SortRoomInfoEntity(source);
        }

        @Override
        public SortRoomInfoEntity[] newArray(int size) {
            return new SortRoomInfoEntity[size];
        }
    };

    // Members that the screens and presenters use.
    public boolean selected;
    /**
     * Set only from outside this class; no constructor, updateFrom or parcel step assigns these,
     * and they start at 0.
     */
    public int sortIndex;
    public int floorId;

    public int getFloorId() {
        return this.floorId;
    }

    public int getFloorIndex() {
        // Returns floorId, the same value as getFloorId.
        return this.floorId;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    // Members that the screens and presenters use.
    public String icon;

    public int getFamilyId() {
        // Returns groupId.
        return this.groupId;
    }

    // Members that the screens and presenters use.

    /** The room's floor (its floor index), by which the device rights screen groups the rooms. */
    public long getCreateTime() {
        // Returns roomNo widened to long.
        return this.roomNo;
    }
}

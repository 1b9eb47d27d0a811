/*
 * Room record built from a SortRoomInfoEntity and passed between Android components as a
 * Parcelable. fillFromEntity copies entity values into the fields. Both the entity constructor and
 * cloneWithEntity use it, and cloneWithEntity keeps the selected flag of the instance it copies.
 * Identity is the room id alone, because equals and hashCode ignore every other field.
 * writeToParcel and the Parcel constructor must list the same twelve fields in the same order.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.entity.SortRoomInfoEntity;

public class RoomInfoDto implements Parcelable, Cloneable {
    // 房间ID
    public int id;
    public long updateTime;
    public int sort;
    public String name;
    public int roomType;
    public int areaId;
    public int familyId;
    public int icon;
    public int sceneCount;
    public int deviceNum;
    public int order;
    /**
     * fillFromEntity never sets selected. It therefore survives cloneWithEntity and starts false
     * when the entity constructor is used.
     */
    public boolean selected;

    /**
     * Leaves every int at 0, name null and selected false.
     */
    public RoomInfoDto() {
    }

    /**
     * Reads in writeToParcel's order. selected comes back from a byte, and any non-zero value
     * means true.
     */
    public RoomInfoDto(Parcel in) {
        id = in.readInt();
        updateTime = in.readLong();
        sort = in.readInt();
        name = in.readString();
        roomType = in.readInt();
        areaId = in.readInt();
        familyId = in.readInt();
        icon = in.readInt();
        sceneCount = in.readInt();
        deviceNum = in.readInt();
        order = in.readInt();
        selected = in.readByte() != 0;
    }

    public RoomInfoDto(SortRoomInfoEntity roomInfoEntity) {
        fillFromEntity(roomInfoEntity);
    }

    /**
     * Builds an instance whose only set field is id. That is enough for equals, contains or
     * indexOf lookups, since equality compares id alone.
     */
    public RoomInfoDto(int id) {
        this.id = id;
    }

    /**
     * Refreshes a copy from the entity while keeping this instance's selected flag. clone copies
     * every field shallowly, then fillFromEntity overwrites all of them except selected. For
     * example, a selected room cloned with newer entity data is still selected, and the original
     * object is left unchanged.
     */
    public RoomInfoDto cloneWithEntity(SortRoomInfoEntity sortRoomInfoEntity) {
        try {
            RoomInfoDto dto = (RoomInfoDto) clone();
            dto.fillFromEntity(sortRoomInfoEntity);
            return dto;
        } catch (CloneNotSupportedException e) {
            return new RoomInfoDto(sortRoomInfoEntity);
        }
    }

    /**
     * Each field takes the entity getter on its own line. The pairing does not follow the field
     * names: for example, sort takes getGroupId, familyId takes getRoomType and deviceNum takes
     * getLightCount. The entity must be non-null, and selected is left untouched.
     */
    public void fillFromEntity(SortRoomInfoEntity roomInfoEntity) {
        this.id = roomInfoEntity.getRoomCode();
        this.updateTime = roomInfoEntity.getUpdateTime();
        this.sort = roomInfoEntity.getGroupId();
        this.name = roomInfoEntity.getName();
        this.roomType = roomInfoEntity.getSortWeight();
        this.areaId = roomInfoEntity.getSortOrder();
        this.familyId = roomInfoEntity.getRoomType();
        this.icon = roomInfoEntity.getDeviceCount();
        this.sceneCount = roomInfoEntity.getSceneCount();
        this.deviceNum = roomInfoEntity.getLightCount();
        this.order = roomInfoEntity.getRoomNo();
    }

    /**
     * Public override so cloneWithEntity and other callers can copy. super.clone copies fields one
     * by one, so name refers to the same String object in both instances.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getSort() {
        return sort;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getName() {
        return name;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public int getSceneCount() {
        return sceneCount;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public int getOrder() {
        return order;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSceneCount(int sceneCount) {
        this.sceneCount = sceneCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Two rooms are equal only when both are exactly RoomInfoDto and their ids match. An instance
     * of a subclass never equals a RoomInfoDto, even when the ids match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null) {
            return false;
        }
        if (RoomInfoDto.class == obj.getClass()) {
            RoomInfoDto dto = (RoomInfoDto) obj;
            return id == dto.id;
        } else {
            return false;
        }
    }

    /**
     * Returns id directly, which keeps it consistent with equals. Rooms with the same id therefore
     * land in the same set or map bucket.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public static final Creator<RoomInfoDto> CREATOR = new Creator<RoomInfoDto>() {
        @Override
        public RoomInfoDto createFromParcel(Parcel in) {
            return new RoomInfoDto(in);
        }

        @Override
        public RoomInfoDto[] newArray(int size) {
            return new RoomInfoDto[size];
        }
    };

    /**
     * The parcel carries no file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores no field names, only positions. Any field added here must be read at the same
     * position in the Parcel constructor, or every later read shifts. selected is written as one
     * byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(updateTime);
        dest.writeInt(sort);
        dest.writeString(name);
        dest.writeInt(roomType);
        dest.writeInt(areaId);
        dest.writeInt(familyId);
        dest.writeInt(icon);
        dest.writeInt(sceneCount);
        dest.writeInt(deviceNum);
        dest.writeInt(order);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}

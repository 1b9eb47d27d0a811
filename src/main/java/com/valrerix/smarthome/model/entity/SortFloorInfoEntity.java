/*
 * Holds one floor's name, group, ordering and status, filled from a socket FloorInfo message, from
 * explicit constructor arguments or from an Android Parcel. updateFrom is the shared refresh path:
 * the three-argument FloorInfo constructor and copyWith both go through it, and it resets
 * sortWeight to Integer.MAX_VALUE each time. equals looks only at floorIndex, while compareTo
 * orders by sortWeight and then sortOrder, so equality and ordering use different fields.
 * writeToParcel and the Parcel constructor must keep the same field sequence for an instance to
 * survive a round trip.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.socket.entity.nano.FloorInfo;

public class SortFloorInfoEntity implements Comparable<SortFloorInfoEntity>, Parcelable, Cloneable {
    /**
     * Boxed so it can be null; writeValue records the type along with the value, so a null floorId
     * comes back as null.
     */
    public Long floorId;
    public int floorIndex;
    public long updateTime;
    public int groupId;
    public String name;
    public int sortWeight;
    public int sortOrder;
    public int status;
    public boolean enabled;

    public SortFloorInfoEntity() {
    }

    public SortFloorInfoEntity(int floorIndex) {
        this.floorIndex = floorIndex;
    }

    public SortFloorInfoEntity(int floorIndex, String name, int sortWeight) {
        this.floorIndex = floorIndex;
        this.name = name;
        this.sortWeight = sortWeight;
    }

    /**
     * Takes groupId from floorInfo itself, whereas updateFrom takes it from its argument; floorId
     * and enabled stay at null and false.
     */
    public SortFloorInfoEntity(long updateTime, FloorInfo floorInfo) {
        this.updateTime = updateTime;
        floorIndex = floorInfo.getFloorIndex();
        groupId = floorInfo.getGroupId();
        name = floorInfo.getName();
        sortOrder = floorInfo.getSortOrder();
        // Every entity built from a FloorInfo gets this same weight, so among such entities
        // compareTo falls through to sortOrder.
        sortWeight = Integer.MAX_VALUE;
        status = floorInfo.getStatus();
    }

    public SortFloorInfoEntity(long updateTime, int groupId, int floorIndex, String name, int sortWeight) {
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.floorIndex = floorIndex;
        this.name = name;
        this.sortWeight = sortWeight;
    }

    public SortFloorInfoEntity(long updateTime, int groupId, FloorInfo floorInfo) {
        updateFrom(updateTime, groupId, floorInfo);
    }

    /**
     * Returns a new entity and leaves this one unchanged. Fields that updateFrom does not touch
     * (floorId, enabled, selected) keep this entity's values in the copy. clone is shallow, so the
     * copy shares the name reference, which does no harm for an immutable String.
     */
    public SortFloorInfoEntity copyWith(long updateTime, int groupId, FloorInfo floorInfo) {
        SortFloorInfoEntity sortFloorInfoEntity;
        try {
            sortFloorInfoEntity = (SortFloorInfoEntity) clone();
            sortFloorInfoEntity.updateFrom(updateTime, groupId, floorInfo);
        } catch (CloneNotSupportedException e) {
            // Reached only if clone throws, which Object.clone does not do for a Cloneable class;
            // this path would start floorId and enabled from their defaults.
            sortFloorInfoEntity = new SortFloorInfoEntity(updateTime,groupId,floorInfo);
        }
        return sortFloorInfoEntity;
    }

    /**
     * Overwrites floorIndex, name, sortOrder and status from the message and the time and group
     * from the arguments. Any weight set earlier with setSortWeight is replaced by
     * Integer.MAX_VALUE.
     */
    public void updateFrom(long updateTime, int groupId, FloorInfo floorInfo){
        this.updateTime = updateTime;
        this.floorIndex = floorInfo.getFloorIndex();
        this.groupId = groupId;
        this.name = floorInfo.getName();
        this.sortOrder = floorInfo.getSortOrder();
        this.sortWeight = Integer.MAX_VALUE;
        this.status = floorInfo.getStatus();
    }

    public Long getFloorId() {
        return floorId;
    }

    public void setFloorId(Long floorId) {
        this.floorId = floorId;
    }

    public int getFloorIndex() {
        return floorIndex;
    }

    public void setFloorIndex(int floorIndex) {
        this.floorIndex = floorIndex;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

        // Exact class match, so a subclass instance is never equal to this one.
        if (obj == null || SortFloorInfoEntity.class != obj.getClass()) {
            return false;
        }

        SortFloorInfoEntity classifiedRoom = (SortFloorInfoEntity) obj;

        // Only floorIndex decides equality; two entries with different names or update times but
        // the same index are equal.
        return floorIndex == classifiedRoom.floorIndex;
    }

    @Override
    public int hashCode() {
        return (int) (floorIndex ^ (floorIndex >>> 32));
    }

    @Override
    public int compareTo(@NonNull SortFloorInfoEntity another) {
        // Ascending sortWeight, then ascending sortOrder. Example: weights 2 and 5 give 2 - 5 =
        // -3, so the first sorts earlier; equal weights with orders 4 and 1 give 4 - 1 = 3, so the
        // second sorts earlier.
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
        // The write sequence is floorId, floorIndex, updateTime, groupId, name, sortWeight,
        // sortOrder, status; enabled and selected are not written and read back as false.
        dest.writeValue(this.floorId);
        dest.writeInt(this.floorIndex);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.groupId);
        dest.writeString(this.name);
        dest.writeInt(this.sortWeight);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.status);
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote. A new field must be added at the same
     * position in both methods, or every later value shifts.
     */
    public SortFloorInfoEntity(Parcel in) {
        this.floorId = (Long) in.readValue(Long.class.getClassLoader());
        this.floorIndex = in.readInt();
        this.updateTime = in.readLong();
        this.groupId = in.readInt();
        this.name = in.readString();
        this.sortWeight = in.readInt();
        this.sortOrder = in.readInt();
        this.status = in.readInt();
    }

    public SortFloorInfoEntity(Long floorId, int floorIndex, long updateTime, int groupId, String name, int sortWeight, int sortOrder, int status, boolean enabled) {
        this.floorId = floorId;
        this.floorIndex = floorIndex;
        this.updateTime = updateTime;
        this.groupId = groupId;
        this.name = name;
        this.sortWeight = sortWeight;
        this.sortOrder = sortOrder;
        this.status = status;
        this.enabled = enabled;
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<SortFloorInfoEntity> CREATOR = new Creator<SortFloorInfoEntity>() {
        @Override
        public SortFloorInfoEntity createFromParcel(Parcel source) {
            return new SortFloorInfoEntity(source);
        }

        @Override
        public SortFloorInfoEntity[] newArray(int size) {
            return new SortFloorInfoEntity[size];
        }
    };

    // Members that the screens and presenters use.
    public boolean selected;

    public long getUid() {
        // The value returned is updateTime.
        return this.updateTime;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }
}

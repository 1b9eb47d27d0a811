/*
 * Holds one synergy record: times, priority, status, an ordering index and a string payload, with
 * a nullable synergyId. It is filled through its setters, the full constructor or an Android
 * Parcel. writeToParcel and the Parcel constructor share a fixed field sequence that starts with a
 * null-flag byte for synergyId. The class declares Cloneable but has no public clone method, so
 * outside code gets copies from the constructor or a parcel round trip. setObjectId and
 * setOperation write into startTime and sortIndex under other names.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TagSynergyDataEntity implements Parcelable,Cloneable {
    /**
     * Boxed and nullable; the parcel stores a flag byte in front of it so that null survives the
     * trip.
     */
    public Long synergyId;
    public int type;
    public long startTime;
    public int priority;
    public long endTime;
    public long updateTime;
    public int status;
    public int sortIndex;
    /**
     * May be null; Parcel.writeString and readString carry a null String through unchanged.
     */
    public String payload;


    public TagSynergyDataEntity() {
    }

    public Long getSynergyId() {
        return synergyId;
    }

    public void setSynergyId(Long synergyId) {
        this.synergyId = synergyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For a null synergyId only byte 0 is written; for 7 the parcel gets byte 1 followed by
        // long 7.
        if (this.synergyId == null) {
            dest.writeByte((byte) 0);

        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.synergyId);

        }
        // The sequence after the flag is type, startTime, priority, endTime, updateTime, status,
        // sortIndex and payload, which the Parcel constructor must match.
        dest.writeInt(this.type);
        dest.writeLong(this.startTime);
        dest.writeInt(this.priority);
        dest.writeLong(this.endTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.status);
        dest.writeInt(this.sortIndex);
        dest.writeString(this.payload);

    }

    public TagSynergyDataEntity(Long synergyId, int type, long startTime, int priority, long endTime, long updateTime, int status, int sortIndex, String payload) {
        this.synergyId = synergyId;
        this.type = type;
        this.startTime = startTime;
        this.priority = priority;
        this.endTime = endTime;
        this.updateTime = updateTime;
        this.status = status;
        this.sortIndex = sortIndex;
        this.payload = payload;
    }

    public TagSynergyDataEntity(Parcel in) {
        // The long is consumed only when the flag is nonzero; the unbraced else covers just that
        // one read, and the remaining reads always run.
        byte synergyNull = in.readByte();
        if (synergyNull == 0) {
            this.synergyId = null;
        } else
            this.synergyId = in.readLong();

        this.type = in.readInt();
        this.startTime = in.readLong();
        this.priority = in.readInt();
        this.endTime = in.readLong();
        this.updateTime = in.readLong();
        this.status = in.readInt();
        this.sortIndex = in.readInt();
        this.payload = in.readString();

    }

    /**
     * Android calls this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Parcelable.Creator<TagSynergyDataEntity> CREATOR = new Parcelable.Creator<TagSynergyDataEntity>() {

        @Override
        public TagSynergyDataEntity createFromParcel(Parcel source) {
            return new TagSynergyDataEntity(source);
        }

        @Override
        public TagSynergyDataEntity[] newArray(int size) {
            return new TagSynergyDataEntity[size];
        }
    };

    /** The tagged object; its DAO keeps it in the ID column, which startTime maps to. */
    public void setObjectId(long objectId) {
        this.startTime = objectId;
    }

    /** The operation (1 add ... 3 delete); its DAO keeps it in OPERATE_TYPE, which sortIndex maps to. */
    public void setOperation(int operation) {
        this.sortIndex = operation;
    }
}

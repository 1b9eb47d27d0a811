/*
 * Holds one leakage detection point: the ids of its user, family, device and sub-device, the point
 * number, its location text, and int codes for flag, alarm level, status and warning state.
 * Besides getters and setters it is Parcelable. writeToParcel and the Parcel constructor handle
 * the same eleven fields in the same order, and CREATOR rebuilds instances from a Parcel.
 */
package com.valrerix.smarthome.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One water-leakage detection point of a leak detector.
 */
public class LeakagePointEntity implements Parcelable {
    /**
     * Boxed so it can be null; it is written with writeValue so that null survives a trip through
     * a Parcel.
     */
    public Long id;
    public long uid;
    public int familyId;
    public long deviceId;
    public int subId;
    public int pointId;
    public String location;
    public int flag;
    public int alarmLevel;
    public int status;
    public int warningState;

    public LeakagePointEntity() {
    }

    /**
     * Sets only pointId; every other field keeps its default, which is 0, or null for id and
     * location.
     */
    public LeakagePointEntity(int pointId) {
        this.pointId = pointId;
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

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getWarningState() {
        return warningState;
    }

    public void setWarningState(int warningState) {
        this.warningState = warningState;
    }

    /**
     * Must read in exactly the order writeToParcel writes and with matching widths, such as
     * readLong for uid and deviceId. A field added in only one of the two places, or at a
     * different position, makes every later field read the wrong bytes.
     */
    protected LeakagePointEntity(Parcel in) {
        // readValue returns Object, hence the cast; it gives back null when a null id was written.
        id = (Long) in.readValue(Long.class.getClassLoader());
        uid = in.readLong();
        familyId = in.readInt();
        deviceId = in.readLong();
        subId = in.readInt();
        pointId = in.readInt();
        location = in.readString();
        flag = in.readInt();
        alarmLevel = in.readInt();
        status = in.readInt();
        warningState = in.readInt();
    }

    /**
     * The write order here is the contract with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeLong(uid);
        dest.writeInt(familyId);
        dest.writeLong(deviceId);
        dest.writeInt(subId);
        dest.writeInt(pointId);
        dest.writeString(location);
        dest.writeInt(flag);
        dest.writeInt(alarmLevel);
        dest.writeInt(status);
        dest.writeInt(warningState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to recreate instances; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<LeakagePointEntity> CREATOR = new Creator<LeakagePointEntity>() {
        @Override
        public LeakagePointEntity createFromParcel(Parcel in) {
            return new LeakagePointEntity(in);
        }

        @Override
        public LeakagePointEntity[] newArray(int size) {
            return new LeakagePointEntity[size];
        }
    };
}

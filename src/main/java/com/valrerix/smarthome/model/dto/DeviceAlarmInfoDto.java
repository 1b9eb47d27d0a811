/*
 * A Parcelable alarm record copied field by field from a DeviceAlarmInfo, with eighteen public
 * fields and getters for them. equals and hashCode rest on alarmId alone, so hash-based
 * collections treat two records with the same alarmId as one alarm. writeToParcel and the Parcel
 * constructor share one fixed field order, and both must change together.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;

public class DeviceAlarmInfoDto implements Parcelable {

    public int deviceId;
    public int areaId;
    public int roomId;
    public long time;
    public int category;
    public int level;
    public int status;
    public long alarmId;
    public int deviceType;
    public String deviceName;
    public String message;
    public int severity;

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getLevel() {
        return level;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getLocation() {
        return location;
    }

    public int getCount() {
        return count;
    }

    public int getSort() {
        return sort;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSeverity() {
        return severity;
    }

    public int count;
    public String location;
    public int sort;
    public String title;
    public String content;
    public int code;

    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    /**
     * Compares alarmId only, so records with the same alarmId are equal even if every other field
     * differs. The exact-class check excludes subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && DeviceAlarmInfoDto.class == o.getClass()) {
            DeviceAlarmInfoDto deviceAlarmInfoDto = (DeviceAlarmInfoDto) o;
            return alarmId == deviceAlarmInfoDto.alarmId;
        }
        return false;
    }
    public int getRoomId() {
        return roomId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit alarmId into an int by XORing its high and low halves, the same result
        // as Long.hashCode. For example, alarmId 0x100000002 gives 1 ^ 2 = 3.
        return (int) (alarmId ^ (alarmId >>> 32));
    }

    public long getAlarmId() {
        return alarmId;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getCategory() {
        return category;
    }

    public long getTime() {
        return time;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DeviceAlarmInfoDto() {
    }

    /**
     * Fields come from these getters: deviceId from getAlarmType, time from getTimestamp, category
     * from getLevel, roomId from getRoomId, areaId from getValue, level from getCategory,
     * deviceType from getSeverity, alarmId from getDuration, count from getZone, status from
     * getChannel, deviceName from getDescription, message from getDeviceName, sort from getIndex,
     * title from getLocation, location from getDeviceId, content from getRuleName, code from
     * getPriority, severity from getStatus. Because equals uses alarmId, two records built this
     * way are equal exactly when their getDuration values match.
     */
    public DeviceAlarmInfoDto(DeviceAlarmInfo alarmInfo) {
        this.deviceId = alarmInfo.getAlarmType();
        this.time = alarmInfo.getTimestamp();
        this.category = alarmInfo.getLevel();
        this.roomId = alarmInfo.getRoomId();
        this.areaId = alarmInfo.getValue();
        this.level = alarmInfo.getCategory();
        this.deviceType = alarmInfo.getSeverity();
        this.alarmId = alarmInfo.getDuration();
        this.count = alarmInfo.getZone();
        this.status = alarmInfo.getChannel();
        this.deviceName = alarmInfo.getDescription();
        this.message = alarmInfo.getDeviceName();
        this.sort = alarmInfo.getIndex();
        this.title = alarmInfo.getLocation();
        this.location = alarmInfo.getDeviceId();
        this.content = alarmInfo.getRuleName();
        this.code = alarmInfo.getPriority();
        this.severity = alarmInfo.getStatus();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eighteen values: eleven ints, two longs (time and alarmId) and five strings. The
        // Parcel constructor reads them with the same order and types; any mismatch would shift
        // every later field.
        dest.writeInt(deviceId);
        dest.writeLong(time);
        dest.writeInt(category);
        dest.writeInt(roomId);
        dest.writeInt(areaId);
        dest.writeInt(level);
        dest.writeInt(deviceType);
        dest.writeLong(alarmId);
        dest.writeInt(count);
        dest.writeInt(status);
        dest.writeString(deviceName);
        dest.writeString(message);
        dest.writeInt(sort);
        dest.writeString(title);
        dest.writeString(location);
        dest.writeString(content);
        dest.writeInt(code);
        dest.writeInt(severity);
    }

    /**
     * Reads back each value that writeToParcel wrote, one for one and in the same order.
     */
    public DeviceAlarmInfoDto(Parcel source) {
        this.deviceId = source.readInt();
        this.time = source.readLong();
        this.category = source.readInt();
        this.roomId = source.readInt();
        this.areaId = source.readInt();
        this.level = source.readInt();
        this.deviceType = source.readInt();
        this.alarmId = source.readLong();
        this.count = source.readInt();
        this.status = source.readInt();
        this.deviceName = source.readString();
        this.message = source.readString();
        this.sort = source.readInt();
        this.title = source.readString();
        this.location = source.readString();
        this.content = source.readString();
        this.code = source.readInt();
        this.severity = source.readInt();
    }

    public static final Creator<DeviceAlarmInfoDto> CREATOR = new Creator<DeviceAlarmInfoDto>() {
        @Override
        public DeviceAlarmInfoDto createFromParcel(Parcel source) {
            return new DeviceAlarmInfoDto(source);
        }

        @Override
        public DeviceAlarmInfoDto[] newArray(int size) {
            return new DeviceAlarmInfoDto[size];
        }
    };
}

/*
 * A device alarm carried by push, mapped from JSON through Gson's SerializedName keys. It can also
 * be built from a socket DeviceAlarmInfo record or rebuilt from a Parcel. It implements Parcelable
 * so it can travel inside intents, either alone or inside PushMsgInfo. writeToParcel and the
 * Parcel constructor must handle the same fourteen fields in the same order and with the same
 * types.
 */
package com.valrerix.smarthome.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmInfo;

/**
 * 设备报警推送信息
 */
public class PushDeviceAlarmInfoDto implements Parcelable {

    /**
     * The SerializedName strings are the JSON keys Gson matches. Renaming a Java field keeps
     * parsing intact, but changing one of these strings makes that value come back as its default.
     */
    @SerializedName("family_id")
    public int familyId;
    @SerializedName("gateway_id")
    public long gatewayId;
    @SerializedName("device_id")
    public int deviceId;
    @SerializedName("sub_id")
    public int subId;
    @SerializedName("sub_type")
    public int subType;
    @SerializedName("alarm_type")
    public int alarmType;
    @SerializedName("alarm_time")
    public int alarmTime;
    /**
     * alarmId and gatewayId are longs and take eight bytes in the Parcel; every other numeric
     * field is an int.
     */
    @SerializedName("alarm_id")
    public long alarmId;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("room_id")
    public int roomId;
    @SerializedName("room_name")
    public String roomName;
    @SerializedName("icon_id")
    public int iconId;
    @SerializedName("floor_id")
    public int floorId;
    @SerializedName("floor_name")
    public String floorName;

    /**
     * Copies the fields the socket alarm record holds; assumes the record is not null. It has no
     * gateway, icon or floor: those stay at their defaults.
     */
    public PushDeviceAlarmInfoDto(DeviceAlarmInfo deviceAlarmInfo) {
        this.familyId = deviceAlarmInfo.getAlarmType();
        this.deviceId = deviceAlarmInfo.getLevel();
        this.subId = deviceAlarmInfo.getSubId();
        this.subType = deviceAlarmInfo.getSubType();
        this.alarmType = deviceAlarmInfo.getCategory();
        this.alarmTime = (int) deviceAlarmInfo.getTimestamp();
        this.alarmId = deviceAlarmInfo.getDuration();
        this.deviceName = deviceAlarmInfo.getDeviceName();
        this.roomId = deviceAlarmInfo.getRoomId();
        this.roomName = deviceAlarmInfo.getLocation();
    }


    /**
     * Plain accessors follow; the fields are also public, so callers may read or write them
     * directly.
     */
    public long getAlarmId() {
        return alarmId;
    }


    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public int getFamilyId() {
        return familyId;
    }

    public int getFloorId() {
        return floorId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getGatewayId() {
        return gatewayId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getSubId() {
        return subId;
    }

    public int getSubType() {
        return subType;
    }

    @Override
    public String toString() {
        // The labels repeat the JSON key names; iconId, floorId and floorName are not printed.
        return "PushDeviceAlarmInfoDto{" +
                "family_id=" + familyId +
                ", gateway_id=" + gatewayId +
                ", device_id=" + deviceId +
                ", sub_id=" + subId +
                ", sub_type=" + subType +
                ", alarm_type=" + alarmType +
                ", alarm_time=" + alarmTime +
                ", alarm_id=" + alarmId +
                ", device_name='" + deviceName + '\'' +
                ", room_id=" + roomId +
                ", room_name='" + roomName + '\'' +
                '}';
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the contract with the Parcel constructor. For example, writing
        // deviceId before gatewayId would make the reader take the int plus four bytes of the long
        // as gatewayId and shift every later field.
        parcel.writeInt(familyId);
        parcel.writeLong(gatewayId);
        parcel.writeInt(deviceId);
        parcel.writeInt(subId);
        parcel.writeInt(subType);
        parcel.writeInt(alarmType);
        parcel.writeInt(alarmTime);
        parcel.writeLong(alarmId);
        // Parcel.writeString accepts null and readString gives back null, so a missing name
        // survives the round trip.
        parcel.writeString(deviceName);
        parcel.writeInt(roomId);
        parcel.writeString(roomName);
        parcel.writeInt(iconId);
        parcel.writeInt(floorId);
        parcel.writeString(floorName);
    }


    /**
     * With an int argument this overload is chosen and widened to long; setAlarmId(7L) picks the
     * long version, and both store the same value.
     */
    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setFloorId(int floorId) {
        this.floorId = floorId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAlarmTime(int alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * The long overload, used when the caller already holds a long id.
     */
    public void setAlarmId(long alarmId) {
        this.alarmId = alarmId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    /**
     * Android finds the static field named CREATOR by reflection when unparcelling, so its name
     * and its static modifier must stay as they are.
     */
    public static final Creator<PushDeviceAlarmInfoDto> CREATOR = new Creator<PushDeviceAlarmInfoDto>() {
        @Override
        public PushDeviceAlarmInfoDto createFromParcel(Parcel parcel) {
            return new PushDeviceAlarmInfoDto(parcel);
        }

        @Override
        public PushDeviceAlarmInfoDto[] newArray(int i) {
            // Returns an array of i nulls for Parcel's typed-array reads.
            return new PushDeviceAlarmInfoDto[i];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, including the three icon and
     * floor fields that the DeviceAlarmInfo constructor never sets.
     */
    public PushDeviceAlarmInfoDto(Parcel in) {

        familyId = in.readInt();
        gatewayId = in.readLong();
        deviceId = in.readInt();
        subId = in.readInt();
        subType = in.readInt();
        alarmType = in.readInt();
        alarmTime = in.readInt();
        alarmId = in.readLong();
        deviceName = in.readString();
        roomId = in.readInt();
        roomName = in.readString();
        iconId = in.readInt();
        floorId = in.readInt();
        floorName = in.readString();

    }
}

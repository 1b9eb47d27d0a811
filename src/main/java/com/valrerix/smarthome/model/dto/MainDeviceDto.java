/*
 * A device summary for a main device list. Identity rests on deviceType alone: equals and hashCode
 * ignore name, room and serial. Two dtos with the same type therefore count as equal and collapse
 * to one entry in a HashSet. withDeviceType produces a shallow copy that carries a different type.
 */
package com.valrerix.smarthome.model.dto;

import com.valrerix.smarthome.model.entity.DeviceInfoEntity;

public class MainDeviceDto implements Cloneable {


    public int deviceType;

    public String deviceName;
    public String roomName;
    public String deviceModel;
    public String deviceIcon;
    public int categoryId;
    public int versionCode;
    public int channelCount;
    public int subType;
    public int status;
    public boolean online;
    public String deviceSerial;


    public MainDeviceDto() {
        super();
    }

    public MainDeviceDto(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Only the type is taken from the entity. Name, room, model, serial and the other fields stay
     * at their defaults (null, 0 or false) until setters fill them.
     */
    public MainDeviceDto(DeviceInfoEntity entity) {
        this.deviceType = entity.getDeviceType();
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Returns a clone with deviceType replaced and leaves this object untouched. If cloning
     * throws, the fallback object carries only deviceType and every other field is left at its
     * default.
     */
    public MainDeviceDto withDeviceType(int deviceType) {
        MainDeviceDto mainDeviceDto = null;
        try {
            mainDeviceDto = (MainDeviceDto) clone();
            mainDeviceDto.setDeviceType(deviceType);
        } catch (CloneNotSupportedException e) {
            mainDeviceDto = new MainDeviceDto(deviceType);
        }
        return mainDeviceDto;
    }

    public boolean isOnline() {
        return online;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getStatus() {
        return status;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Has the same effect as setDeviceType: both write the deviceType field.
     */
    public void setDeviceTypeCode(int deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A field-by-field shallow copy. Every field is a primitive or an immutable String, so the
        // copy shares no mutable state with the original.
        MainDeviceDto mainDeviceDto = (MainDeviceDto) super.clone();
        return mainDeviceDto;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null) {
            Class<?> eClass = obj.getClass();
            // The check compares exact classes, so an instance of a subclass is never equal to a
            // MainDeviceDto.
            if (MainDeviceDto.class == eClass) {
                MainDeviceDto other = (MainDeviceDto) obj;
                return this.deviceType == other.deviceType;
            }

        }

        return false;
    }

    @Override
    public int hashCode() {
        // Based only on deviceType, like equals
        int result = 17;
        // For example, deviceType 5 gives 31 * 17 + 5 = 532. Equal types always give equal hashes.
        result = 31 * result + this.deviceType;
        return result;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }
}

/*
 * Describes one shortcut entry and carries it between Android components as a Parcelable. Each
 * entity constructor fixes deviceType: 1 for a DeviceInfoEntity, 3 for an ApplianceInfoEntity and
 * 4 for a SelroFenInfoEntity. It then fills only that source's id fields, so the other ids keep
 * their -1 default. The two plain constructors set type, family and optionally name, leaving every
 * id at -1 until a setter fills it.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.model.entity.SelroFenInfoEntity;

public class ShortcutIconDto implements Parcelable {
    public int deviceType;
    /**
     * -1 marks a value that no constructor or setter has filled in.
     */
    public int familyId = -1;
    public String name;
    public int deviceId = -1;
    public int subId = -1;
    public int applianceId = -1;
    public long selroFenId = -1;

    public ShortcutIconDto(int deviceType, int familyId) {
        this.deviceType = deviceType;
        this.familyId = familyId;
    }

    public ShortcutIconDto(int deviceType, int familyId, String name) {
        this.deviceType = deviceType;
        this.name = name;
        this.familyId = familyId;
    }

    public ShortcutIconDto(DeviceInfoEntity deviceInfoEntity) {
        this.deviceType = 1;
        this.familyId = deviceInfoEntity.getFamilyId();
        this.name = deviceInfoEntity.getName();
        this.deviceId = deviceInfoEntity.deviceId;
        this.subId = deviceInfoEntity.subId;
    }

    /**
     * Takes familyId from getRole, name from getModel and the long device id into selroFenId.
     * deviceId, subId and applianceId stay -1.
     */
    public ShortcutIconDto(SelroFenInfoEntity deviceInfoEntity) {
        this.deviceType = 4;
        this.familyId = deviceInfoEntity.getRole();
        this.name = deviceInfoEntity.getModel();
        this.selroFenId = deviceInfoEntity.getDeviceId();
    }

    /**
     * Reads the entity's public fields directly. deviceId, subId and selroFenId stay -1.
     */
    public ShortcutIconDto(ApplianceInfoEntity applianceInfoEntity) {
        this.deviceType = 3;
        this.familyId = applianceInfoEntity.familyId;
        this.name = applianceInfoEntity.name;
        this.applianceId = applianceInfoEntity.id;
    }

    /**
     * Read order must match writeToParcel; selroFenId is the only long.
     */
    public ShortcutIconDto(Parcel in) {
        deviceType = in.readInt();
        familyId = in.readInt();
        name = in.readString();
        deviceId = in.readInt();
        subId = in.readInt();
        applianceId = in.readInt();
        selroFenId = in.readLong();
    }

    public static final Creator<ShortcutIconDto> CREATOR = new Creator<ShortcutIconDto>() {
        @Override
        public ShortcutIconDto createFromParcel(Parcel in) {
            return new ShortcutIconDto(in);
        }

        @Override
        public ShortcutIconDto[] newArray(int size) {
            return new ShortcutIconDto[size];
        }
    };

    /**
     * Sets both halves of the device key together, the same two values the DeviceInfoEntity
     * constructor fills.
     */
    public void setDeviceAndSubId(int deviceId, int subId) {
        this.deviceId = deviceId;
        this.subId = subId;
    }

    public void setApplianceId(int applianceId) {
        this.applianceId = applianceId;
    }

    public void setSelroFenId(long selroFenId) {
        this.selroFenId = selroFenId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Layout is deviceType, familyId, name, then the four ids. Extend this method and the Parcel
     * constructor together so the positions stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(deviceType);
        dest.writeInt(familyId);
        dest.writeString(name);
        dest.writeInt(deviceId);
        dest.writeInt(subId);
        dest.writeInt(applianceId);
        dest.writeLong(selroFenId);
    }

    /**
     * Lists every field, with name in quotes. The -1 ids together with deviceType show which
     * constructor built the shortcut.
     */
    @Override
    public String toString() {
        return "ShortcutIconDto{" +
              "deviceType=" + deviceType +
              ", familyId=" + familyId +
              ", name='" + name + '\'' +
              ", deviceId=" + deviceId +
              ", subId=" + subId +
              ", applianceId=" + applianceId +
              ", selroFenId=" + selroFenId +
              '}';
    }
}

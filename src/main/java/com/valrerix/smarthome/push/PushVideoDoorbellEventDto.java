/*
 * A doorbell event parsed from push JSON through Gson key names, and parcelable so it can ride
 * inside PushMsgInfo. The receivers read category, alarmType, deviceId and familyId to decide
 * whether to notify or to open the play screen. writeToParcel and the Parcel constructor both
 * handle nine fields in the same order.
 */
package com.valrerix.smarthome.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 猫眼门铃推送
 */
public class PushVideoDoorbellEventDto implements Parcelable {

    /**
     * Compared with the family selected in UserPrefs before the play screen is opened.
     */
    @SerializedName("family_id")
    public int familyId;
    /**
     * Matched against an open player's getLayoutId() and used as the appliance id in database
     * lookups.
     */
    @SerializedName("device_id")
    public int deviceId;
    @SerializedName("sub_type")
    public int subType;
    /**
     * The receivers act only on values 1 and 24; other values are logged or ignored.
     */
    @SerializedName("alarm_type")
    public int alarmType;
    @SerializedName("alarm_time")
    public int alarmTime;
    @SerializedName("alarm_id")
    public long alarmId;
    @SerializedName("alarm_msg")
    public String alarmMsg;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("category")
    public String category;//产品所属类别

    @Override
    public String toString() {
        return "PushVideoDoorbellEventDto{" +
                "family_id=" + familyId +
                ", device_id=" + deviceId +
                ", sub_type=" + subType +
                ", alarm_type=" + alarmType +
                ", alarm_time=" + alarmTime +
                ", alarm_id=" + alarmId +
                ", alarm_msg='" + alarmMsg + '\'' +
                ", device_name='" + deviceName + '\'' +
                ", category='" + category + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor field for field; alarmId is the only long
        // written.
        parcel.writeInt(familyId);
        parcel.writeInt(deviceId);
        parcel.writeInt(subType);
        parcel.writeInt(alarmType);
        parcel.writeInt(alarmTime);
        parcel.writeLong(alarmId);
        // Parcel.writeString accepts null, so missing strings round-trip as null.
        parcel.writeString(alarmMsg);
        parcel.writeString(deviceName);
        parcel.writeString(category);
    }

    /**
     * Android finds the static field named CREATOR by reflection; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<PushVideoDoorbellEventDto> CREATOR = new Creator<PushVideoDoorbellEventDto>() {
        @Override
        public PushVideoDoorbellEventDto createFromParcel(Parcel parcel) {
            return new PushVideoDoorbellEventDto(parcel);
        }

        @Override
        public PushVideoDoorbellEventDto[] newArray(int i) {
            return new PushVideoDoorbellEventDto[i];
        }
    };

    public PushVideoDoorbellEventDto(Parcel in) {
        familyId = in.readInt();
        deviceId = in.readInt();
        subType = in.readInt();
        alarmType = in.readInt();
        alarmTime = in.readInt();
        alarmId = in.readLong();
        alarmMsg = in.readString();
        deviceName = in.readString();
        category = in.readString();
    }

    /**
     * An empty instance whose ints are 0 and strings null; Gson, or another caller, can create it
     * this way and fill the fields afterwards.
     */
    public PushVideoDoorbellEventDto() {
    }
}

/*
 * A parcelable pair of ids, a family and an appliance, used for a ring on another phone. Both
 * values are ints, written and read in the same order.
 */
package com.valrerix.smarthome.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 另一部手机响铃dto
 */
public class RingAlarmDto implements Parcelable {

    // 家庭ID
    public int familyId ;

    /**
     * The appliance within familyId that rang.
     */
    public int applianceId;

    public RingAlarmDto(int familyId, int applianceId) {
        this.familyId = familyId;
        this.applianceId = applianceId;
    }

    /**
     * Reads familyId before applianceId, mirroring writeToParcel; swapping either side would
     * exchange the two ids.
     */
    public RingAlarmDto(Parcel in) {
        familyId = in.readInt();
        applianceId = in.readInt();

    }

    @Override
    public String toString() {
        return "RingAlarmDto{" +
                "familyId=" + familyId +
                ", applianceId=" + applianceId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor.
        parcel.writeInt(familyId);
        parcel.writeInt(applianceId);
    }

    /**
     * Found by reflection under this exact name when Android unparcels a RingAlarmDto.
     */
    public static final Creator<RingAlarmDto> CREATOR = new Creator<RingAlarmDto>() {
        @Override
        public RingAlarmDto createFromParcel(Parcel in) {
            return new RingAlarmDto(in);
        }

        @Override
        public RingAlarmDto[] newArray(int size) {
            return new RingAlarmDto[size];
        }
    };
}

// Stand-in for the outside picker library (not served by the registry).
package com.jock.pickerview.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a central air conditioner address part (gateway, outdoor unit or indoor unit),
 * as the three-wheel address picker shows it. value, addr and code hold the same number.
 */
public class CentralPelteZoAddrDto implements Parcelable {
    public int value;
    public int addr;
    public int code;

    public CentralPelteZoAddrDto(int value) {
        this.value = value;
        this.addr = value;
        this.code = value;
    }

    /** The number as the picker and the address label show it. */
    public String getLabel() {
        return String.valueOf(value);
    }

    public String getAddress() {
        return getLabel();
    }

    @Override
    public String toString() {
        return getLabel();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    public static final Creator<CentralPelteZoAddrDto> CREATOR = new Creator<CentralPelteZoAddrDto>() {
        @Override
        public CentralPelteZoAddrDto createFromParcel(Parcel in) {
            return new CentralPelteZoAddrDto(in.readInt());
        }

        @Override
        public CentralPelteZoAddrDto[] newArray(int size) {
            return new CentralPelteZoAddrDto[size];
        }
    };
}

/*
 * Carries a scanned device QR code between screens as plain public fields, with a parcel form so
 * that it fits in an intent.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the QR code of a device says: its type, serial, IEEE address and the code's expiry.
 * Screens hand it on to each other in intents.
 */
public class DeviceQrCodeInfo implements Parcelable {
    public int codeType;
    public int deviceType;
    public long expireTime;
    /**
     * Holds the IEEE address as a 64-bit number.
     */
    public long ieee;
    public String qrCode;
    public String serial;

    public DeviceQrCodeInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: two ints, two longs, then two
     * strings. Changing only one side shifts every later value.
     */
    protected DeviceQrCodeInfo(Parcel in) {
        codeType = in.readInt();
        deviceType = in.readInt();
        expireTime = in.readLong();
        ieee = in.readLong();
        qrCode = in.readString();
        serial = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(codeType);
        dest.writeInt(deviceType);
        dest.writeLong(expireTime);
        dest.writeLong(ieee);
        dest.writeString(qrCode);
        dest.writeString(serial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceQrCodeInfo> CREATOR = new Creator<DeviceQrCodeInfo>() {
        @Override
        public DeviceQrCodeInfo createFromParcel(Parcel in) {
            return new DeviceQrCodeInfo(in);
        }

        @Override
        public DeviceQrCodeInfo[] newArray(int size) {
            return new DeviceQrCodeInfo[size];
        }
    };
}

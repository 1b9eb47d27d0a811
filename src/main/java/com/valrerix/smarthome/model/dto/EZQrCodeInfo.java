/*
 * Holds a scanned QR code string together with a device name and a token, and passes them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor have to use the
 * same field order, because Parcel strings are read back by position and not by name.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class EZQrCodeInfo implements Parcelable {
    public String qrCode;
    public String deviceName;
    public String qrCodeToken;

    public EZQrCodeInfo() {}

    public String getQrCodeToken() {
        return qrCodeToken;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is qrCode, deviceName, qrCodeToken. Swapping any two writes here without
        // changing the constructor would silently swap those field values on read.
        dest.writeString(qrCode);
        dest.writeString(deviceName);
        dest.writeString(qrCodeToken);
    }

    /**
     * Used by CREATOR to rebuild an instance. It reads the three strings in exactly the order
     * writeToParcel wrote them.
     */
    public EZQrCodeInfo(Parcel in) {
        qrCode = in.readString();
        deviceName = in.readString();
        qrCodeToken = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the type. newArray
     * only allocates an array, and every slot in it is null.
     */
    public static final Creator<EZQrCodeInfo> CREATOR = new Creator<EZQrCodeInfo>() {
        @Override
        public EZQrCodeInfo createFromParcel(Parcel in) {
            return new EZQrCodeInfo(in);
        }

        @Override
        public EZQrCodeInfo[] newArray(int size) {
            return new EZQrCodeInfo[size];
        }
    };

    public void setQrCodeToken(String qrCodeToken) {
        this.qrCodeToken = qrCodeToken;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}

/*
 * Carries a company value, an SSID and a password between Android components as a Parcelable, with
 * no checks on any of them; writeToParcel and the Parcel constructor share the order company, pwd,
 * ssid.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class XBConfigWiFiInfoDto implements Parcelable {
    public String company;
    public String pwd;
    public String ssid;

    public XBConfigWiFiInfoDto() {
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.company);
        dest.writeString(this.pwd);
        dest.writeString(this.ssid);
    }

    /**
     * Takes the SSID before the password, unlike the field and parcel order, so callers must pass
     * (company, ssid, pwd).
     */
    public XBConfigWiFiInfoDto(String company, String ssid, String pwd) {
        this.company = company;
        this.pwd = pwd;
        this.ssid = ssid;
    }

    public XBConfigWiFiInfoDto(Parcel parcel) {
        this.company = parcel.readString();
        this.pwd = parcel.readString();
        this.ssid = parcel.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Creator<XBConfigWiFiInfoDto> CREATOR = new Creator<XBConfigWiFiInfoDto>() {
        @Override
        public XBConfigWiFiInfoDto createFromParcel(Parcel source) {
            return new XBConfigWiFiInfoDto(source);
        }

        @Override
        public XBConfigWiFiInfoDto[] newArray(int size) {
            return new XBConfigWiFiInfoDto[size];
        }
    };
}

/*
 * Holds one Wi-Fi network as it is shown in a list: its name, signal level, state, capabilities,
 * BSSID and two UI flags for selected and connected. Two entries are equal, and hash alike, when
 * their wifiName matches, so sets and list lookups merge networks by name alone. Sorting with
 * compareTo puts the stronger level first. The object passes between Android components as a
 * Parcelable, and its write and read paths must keep the same field order.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfoDto implements Comparable<WifiInfoDto>, Parcelable {
    public int level;
    public String wifiName;
    public String capabilities;
    public String bssid;
    public int state;
    public boolean selected = false;
    public boolean connected = false;

    public WifiInfoDto() {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getState() {
        return state;
    }

    public String getWifiName() {
        return wifiName;
    }


    /**
     * Compares only wifiName, so wifiName must be non-null on this object or the call throws
     * NullPointerException; hashCode below has the same precondition.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WifiInfoDto.class != o.getClass()) return false;

        WifiInfoDto wifiInfoDto = (WifiInfoDto) o;

        return wifiName.equals(wifiInfoDto.wifiName);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public int hashCode() {
        return wifiName.hashCode();
    }

    @Override
    public String toString() {
        return "WifiInfoDto{" +
                "wifiName='" + wifiName + '\'' +
                ", level=" + level +
                ", state=" + state +
                ", capabilities='" + capabilities + '\'' +
                '}';
    }

    /**
     * Writes name, level, state and capabilities, then the two flags as bytes 1 or 0; bssid is not
     * written, so an object rebuilt from the parcel has a null bssid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wifiName);
        dest.writeInt(this.level);
        dest.writeInt(this.state);
        dest.writeString(this.capabilities);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.connected ? (byte) 1 : (byte) 0);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public int getLevel() {
        return level;
    }

    public String getBssid() {
        return bssid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public WifiInfoDto(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Returns the other level minus this level, which gives descending order: comparing an entry
     * at -40 with one at -70 gives -70 - (-40) = -30, so the -40 entry sorts first.
     */
    @Override
    public int compareTo(WifiInfoDto o) {
        Integer l1 = getLevel();
        Integer l2 = o.getLevel();
        return l2 - l1;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added on one side must be added at
     * the same position on the other.
     */
    public WifiInfoDto(Parcel in) {
        this.wifiName = in.readString();
        this.level = in.readInt();
        this.state = in.readInt();
        this.capabilities = in.readString();
        this.selected = in.readByte() != 0;
        this.connected = in.readByte() != 0;
    }

    public static final Creator<WifiInfoDto> CREATOR = new Creator<WifiInfoDto>() {
        @Override
        public WifiInfoDto createFromParcel(Parcel source) {
            return new WifiInfoDto(source);
        }

        @Override
        public WifiInfoDto[] newArray(int size) {
            return new WifiInfoDto[size];
        }
    };

}

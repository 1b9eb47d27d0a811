/*
 * A Parcelable holder for an action string and three optional payloads: a push message, a shortcut
 * icon and a ring alarm. Each single-argument constructor fills exactly one field and leaves the
 * others null, so usually one value is set. writeToParcel and the Parcel constructor must keep the
 * same field order for the object to round-trip between Android components.
 */
package com.valrerix.smarthome.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrerix.smarthome.push.PushMsgInfo;
import com.valrerix.smarthome.push.RingAlarmDto;

public class AppOpenBundleState implements Parcelable {


    public String action;
    public PushMsgInfo pushMsgInfo;
    public ShortcutIconDto shortcutIconDto;
    public RingAlarmDto ringAlarmDto;

    public AppOpenBundleState() {
    }

    @Override
    public String toString() {
        return "AppOpenBundleState{" +
                "action='" + action + '\'' +
                ", pushMsgInfo=" + pushMsgInfo +
                ", shortcutIconDto=" + shortcutIconDto +
                ", ringAlarmDto=" + ringAlarmDto +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as action, push message, shortcut icon, ring alarm, the same order
        // AppOpenBundleState(Parcel) reads them. A null payload is written as a null marker and
        // read back as null.
        dest.writeString(action);
        dest.writeParcelable(pushMsgInfo,flags);
        dest.writeParcelable(shortcutIconDto,flags);
        dest.writeParcelable(ringAlarmDto,flags);
    }

    public AppOpenBundleState(String action) {
        this.action = action;
    }

    public AppOpenBundleState(ShortcutIconDto shortcutIconDto) {
        this.shortcutIconDto = shortcutIconDto;
    }

    public AppOpenBundleState(PushMsgInfo pushMsgInfo) {
        this.pushMsgInfo = pushMsgInfo;
    }

    public AppOpenBundleState(RingAlarmDto ringAlarmDto) {
        this.ringAlarmDto = ringAlarmDto;
    }

    public AppOpenBundleState(Parcel in) {
        this.action = in.readString();
        // Each nested payload is read with its own class's loader, so its CREATOR can be found
        // when it is unparceled.
        this.pushMsgInfo = in.readParcelable(PushMsgInfo.class.getClassLoader());
        this.shortcutIconDto = in.readParcelable(ShortcutIconDto.class.getClassLoader());
        this.ringAlarmDto = in.readParcelable(RingAlarmDto.class.getClassLoader());

    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<AppOpenBundleState> CREATOR = new Creator<AppOpenBundleState>() {
        @Override
        public AppOpenBundleState createFromParcel(Parcel in) {
            return new AppOpenBundleState(in);
        }

        @Override
        public AppOpenBundleState[] newArray(int size) {
            return new AppOpenBundleState[size];
        }
    };
}

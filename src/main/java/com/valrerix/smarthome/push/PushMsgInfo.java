/*
 * Wraps one clicked or received push: a push type, a message type and exactly one payload, either
 * a device alarm or a doorbell event. Each constructor sets one payload and leaves the other null.
 * Parceling writes both payloads with writeParcelable, which records null as a marker, and the
 * Parcel constructor reads them back in the same order.
 */
package com.valrerix.smarthome.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点击推送信息
 */
public class PushMsgInfo implements Parcelable {
    public int pushType;
    public String msgType;
    /**
     * Null when the instance was built with a doorbell event.
     */
    public PushDeviceAlarmInfoDto deviceAlarmInfo;//设备报警信息
    /**
     * Null when the instance was built with a device alarm; the doorbell receivers read this
     * field.
     */
    public PushVideoDoorbellEventDto videoDoorbellEvent;//楼下按门铃信息

    public PushMsgInfo(int pushType, String msgType, PushDeviceAlarmInfoDto deviceAlarmInfo) {
        this.pushType = pushType;
        this.msgType = msgType;
        this.deviceAlarmInfo = deviceAlarmInfo;
    }


    public PushMsgInfo(int pushType, String msgType, PushVideoDoorbellEventDto videoDoorbellEvent) {
        this.pushType = pushType;
        this.msgType = msgType;
        this.videoDoorbellEvent = videoDoorbellEvent;
    }

    @Override
    public String toString() {
        return "PushMsgInfo{" +
                "pushType=" + pushType +
                ", msgType='" + msgType + '\'' +
                ", deviceAlarmInfoDto=" + deviceAlarmInfo +
                ", videoDoorbellEventDto=" + videoDoorbellEvent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pushType);
        parcel.writeString(msgType);
        // A null payload is written as a marker, so the absent one of the pair costs nothing and
        // comes back as null.
        parcel.writeParcelable(deviceAlarmInfo, i);
        parcel.writeParcelable(videoDoorbellEvent, i);
    }

    public static final Creator<PushMsgInfo> CREATOR = new Creator<PushMsgInfo>() {
        @Override
        public PushMsgInfo createFromParcel(Parcel parcel) {
            return new PushMsgInfo(parcel);
        }

        @Override
        public PushMsgInfo[] newArray(int i) {
            return new PushMsgInfo[i];
        }
    };

    public PushMsgInfo(Parcel in) {
        pushType = in.readInt();
        msgType = in.readString();
        // The payload's own class loader is passed because Parcel needs one that can find
        // PushDeviceAlarmInfoDto's CREATOR.
        deviceAlarmInfo = in.readParcelable(PushDeviceAlarmInfoDto.class.getClassLoader());
        videoDoorbellEvent = in.readParcelable(PushVideoDoorbellEventDto.class.getClassLoader());
    }
}

/*
 * One cloud message entry made Parcelable so it can be passed between Android components: an event
 * type, the file path it came from, and a time in epoch milliseconds.
 */
package com.valrerix.smarthome.cat_eye.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudMsgDto implements Parcelable {

    public String eventType;

    public String fileName;

    public long time;
    public CloudMsgDto(String eventType, String fileName,long time) {
        this.eventType = eventType;
        this.fileName = fileName;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (eventType, fileName, then time) must match the Parcel
        // constructor's read order exactly; reordering either side shifts the fields.
        dest.writeString(this.eventType);
        dest.writeString(this.fileName);
        dest.writeLong(this.time);
    }

    public CloudMsgDto(Parcel in) {
        this.eventType = in.readString();
        this.fileName = in.readString();
        this.time = in.readLong();
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel; the field must be
     * public, static and named exactly this.
     */
    public static final Parcelable.Creator<CloudMsgDto> CREATOR = new Parcelable.Creator<CloudMsgDto>() {
        @Override
        public CloudMsgDto createFromParcel(Parcel source) {
            return new CloudMsgDto(source);
        }

        @Override
        public CloudMsgDto[] newArray(int size) {
            return new CloudMsgDto[size];
        }
    };
}

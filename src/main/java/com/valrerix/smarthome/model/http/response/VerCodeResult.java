/*
 * Extends the error pair with a timestamp, an action string and a verify_code from a
 * verification-code response, all filled by Gson, and makes the whole object Parcelable.
 * writeToParcel and the Parcel constructor move the same five values in the same order, with the
 * inherited error fields first.
 */
package com.valrerix.smarthome.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VerCodeResult extends Result implements Parcelable {

    @SerializedName("timestamp")
    public Long timestamp;
    @SerializedName("action")
    public String action;

    @SerializedName("verify_code")
    public String verify_code;



    @Override
    public String toString() {
        // Prints all five values, the inherited error fields included.
        return "VerCodeResult{" +
                "error_code=" + error_code +
                ", error_msg='" + error_msg + '\'' +
                ", timestamp=" + timestamp +
                ", action='" + action + '\'' +
                ", verify_code='" + verify_code + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null boxed Integer or Long survives
        // the round trip, which writeInt or writeLong could not do.
        dest.writeValue(this.error_code);
        dest.writeString(this.error_msg);
        dest.writeValue(this.timestamp);
        dest.writeString(this.action);
        dest.writeString(this.verify_code);
    }

    public static final Parcelable.Creator<VerCodeResult> CREATOR = new Parcelable.Creator<VerCodeResult>() {
        @Override
        public VerCodeResult createFromParcel(Parcel source) {
            return new VerCodeResult(source);
        }

        @Override
        public VerCodeResult[] newArray(int size) {
            return new VerCodeResult[size];
        }
    };

    public VerCodeResult() {
    }

    public VerCodeResult(Parcel in) {
        // readValue returns Object, so the cast must match the type written at this position; this
        // position holds error_code, so the cast is to Integer.
        this.error_code = (Integer) in.readValue(Integer.class.getClassLoader());
        this.error_msg = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.action = in.readString();
        this.verify_code = in.readString();
    }

}

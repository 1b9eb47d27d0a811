/*
 * Feedback upload payload (token, message, mobile and image strings) that Gson maps by the
 * annotated keys and that can also travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same order (access_token, message,
 * mobile, imgs), or values come back in the wrong fields. CREATOR rebuilds instances through that
 * constructor.
 */
package com.valrerix.smarthome.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedBackUploadInfo implements Parcelable {

    @SerializedName("access_token")
    public String access_token;

    @SerializedName("message")
    public String message;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("imgs")
    public String [] imgs;

    public String getAccess_token() {
        return access_token;
    }

    public String[] getImgs() {
        return imgs;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setImgs(String[] imgs) {
        this.imgs = imgs;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    //------------------------------Parcelable---------------------------------------------------------

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * writeStringArray records a null imgs as a null marker, so reading back gives null rather
     * than an empty array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeString(message);
        dest.writeString(mobile);
        dest.writeStringArray(imgs);
    }

    public static final Parcelable.Creator<FeedBackUploadInfo> CREATOR = new Parcelable.Creator<FeedBackUploadInfo>() {
        @Override
        public FeedBackUploadInfo createFromParcel(Parcel source) {
            return new FeedBackUploadInfo(source);
        }

        @Override
        public FeedBackUploadInfo[] newArray(int size) {
            return new FeedBackUploadInfo[size];
        }
    };

    public FeedBackUploadInfo(Parcel in){
        this.access_token = in.readString();
        this.message = in.readString();
        this.mobile = in.readString();
        this.imgs = in.createStringArray();
    }

    /**
     * Leaves all four fields null; fill them with setters before parceling or sending.
     */
    public FeedBackUploadInfo() {
    }
}

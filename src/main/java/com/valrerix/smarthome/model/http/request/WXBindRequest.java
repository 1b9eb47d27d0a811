/*
 * Payload for binding a WeChat identity, holding openid, token and unionid under Gson keys equal
 * to the field names. It also implements Parcelable: writeToParcel emits the three strings in a
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR calls that
 * constructor.
 */
package com.valrerix.smarthome.model.http.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WXBindRequest implements Parcelable {
    @SerializedName(value = "openid")
    public String openid;
    @SerializedName(value = "token")
    public String token;
    @SerializedName(value = "unionid")
    public String unionid;

    /**
     * Empty constructor leaves all three strings null, for callers that fill them through setters
     * and for Gson.
     */
    public WXBindRequest() {
    }

    public String getOpenid() {
        return openid;
    }

    public String getToken() {
        return token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Write order openid, token, unionid must match the reads in the Parcel constructor; swapping
     * any two would swap the values on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(token);
        dest.writeString(unionid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them; a null written there comes
     * back as null here.
     */
    public WXBindRequest(Parcel in) {
        openid = in.readString();
        token = in.readString();
        unionid = in.readString();
    }

    /**
     * Static CREATOR required by Parcelable; createFromParcel delegates to the Parcel constructor
     * and newArray returns an array of nulls.
     */
    public static final Creator<WXBindRequest> CREATOR = new Creator<WXBindRequest>() {
        @Override
        public WXBindRequest createFromParcel(Parcel in) {
            return new WXBindRequest(in);
        }

        @Override
        public WXBindRequest[] newArray(int size) {
            return new WXBindRequest[size];
        }
    };
}

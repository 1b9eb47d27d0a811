/*
 * Carries a WeChat user's openid, nickname, sex code, language, avatar URL and unionid. Gson fills
 * the fields, getters read them, and the object is written to and read from a Parcel in one fixed
 * order so it can be handed between screens.
 */
package com.valrerix.smarthome.model.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The WeChat user info answer (parsed with Gson), handed between screens as a Parcelable.
 */
public class WXPersonDataResult implements Parcelable {

    public String openid;
    public String nickname;
    public int sex;
    public String language;
    public String headimgurl;
    public String unionid;

    public WXPersonDataResult() {
    }

    /**
     * Reads the six fields in the order writeToParcel writes them; sex is the only int, so moving
     * it or changing its type shifts every later string.
     */
    protected WXPersonDataResult(Parcel in) {
        openid = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        language = in.readString();
        headimgurl = in.readString();
        unionid = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to recreate instances; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<WXPersonDataResult> CREATOR = new Creator<WXPersonDataResult>() {
        @Override
        public WXPersonDataResult createFromParcel(Parcel in) {
            return new WXPersonDataResult(in);
        }

        @Override
        public WXPersonDataResult[] newArray(int size) {
            return new WXPersonDataResult[size];
        }
    };

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(language);
        dest.writeString(headimgurl);
        dest.writeString(unionid);
    }
}

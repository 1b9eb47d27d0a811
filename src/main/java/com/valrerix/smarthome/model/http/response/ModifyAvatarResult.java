/*
 * Parses the reply to an avatar change: Result's error fields plus the avatar string Gson reads
 * from the avatar key, left null when that key is absent.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

public class ModifyAvatarResult extends Result {

    /**
     * avatar : string
     */
    @SerializedName("avatar")
    public String avatar;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }


    @Override
    public String toString() {
        return "ModifyAvatarResult{" + "error_code=" + error_code + ", error_msg='" + error_msg + '\'' + ", avatar='" + avatar + '\'' + '}';
    }
}

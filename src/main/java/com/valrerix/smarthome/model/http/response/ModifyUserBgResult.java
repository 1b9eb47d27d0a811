/*
 * Parses the reply to a background-image change: Result's error fields plus the background URL
 * string, which Gson leaves null when the reply omits that key.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 更换头像背景图 修改返回实体类
 */
public class ModifyUserBgResult extends Result {

    /**
     * background : // 图片URL
     */

    @SerializedName("background")
    public String background;

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    @Override
    public String toString() {
        return "ModifyUserBgResult{" + "background='" + background + "\'"+"error_code='" + error_code +"\'"+"error_msg='" + error_msg +"\'"+ '}';
    }
}

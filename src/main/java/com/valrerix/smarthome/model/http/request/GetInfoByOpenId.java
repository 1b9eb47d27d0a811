/*
 * Request that looks a user up by openid, with device model, app version code and app id under
 * matching snake-case keys. appid is a long with no initializer, so it is sent as 0 unless
 * setAppid runs, unlike GetBannerListRequest, where it defaults to 1.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class GetInfoByOpenId {
    /**
     * 用户openid
     */
    @SerializedName("openid")
    public String  openid;

    /**
     * 设备型号
     */
    @SerializedName("model")
    public String  model;

    /**
     * 软件版本号
     */
    @SerializedName("soft_version_code")
    public int  soft_version_code;

    /**
     * 应用ID
     */
    @SerializedName("appid")
    public long  appid;

    public long getAppid() {
        return appid;
    }

    public String getModel() {
        return model;
    }

    public String getOpenid() {
        return openid;
    }

    public int getSoft_version_code() {
        return soft_version_code;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSoft_version_code(int soft_version_code) {
        this.soft_version_code = soft_version_code;
    }
}

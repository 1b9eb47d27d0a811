/*
 * Holds a banner-list JSON reply as Gson reads it: an int error_code and a list of DataBean
 * entries, each with appid, desc, image, created_at, type and url. Getters and setters copy fields
 * with no checks, and an absent list key leaves data null.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBannerListResult {

    /**
     * An int, so an absent error_code reads as 0, the same as an explicit 0. A code that is not a
     * whole number fails the parse.
     */
    @SerializedName("error_code")
    public int error_code;
    @SerializedName("data")
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public static class DataBean {

        @SerializedName("appid")
        public int appid;
        @SerializedName("desc")
        public String desc;
        @SerializedName("image")
        public String image;
        /**
         * created_at is kept as a raw string and is not parsed into a date here.
         */
        @SerializedName("created_at")
        public String created_at;
        /**
         * type is an int copied as given, and no set of allowed values is enforced.
         */
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;

        public int getAppid() {
            return appid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

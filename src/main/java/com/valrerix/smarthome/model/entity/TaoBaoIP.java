/*
 * Gson model of a JSON reply holding a numeric code and a data object with ip, city, city_id and
 * county strings. Each field's SerializedName fixes its JSON key, so Java fields can be renamed
 * without breaking parsing. Fields missing from the JSON keep Java defaults: 0 for code and null
 * for the rest.
 */
package com.valrerix.smarthome.model.entity;

import com.google.gson.annotations.SerializedName;

public class TaoBaoIP {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so Gson can instantiate it without an enclosing TaoBaoIP instance.
     */
    public static class DataBean {

        @SerializedName("ip")
        public String ip;
        @SerializedName("city")
        public String city;
        /**
         * Maps the snake_case key city_id onto the camelCase field.
         */
        @SerializedName("city_id")
        public String cityId;
        @SerializedName("county")
        public String county;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}

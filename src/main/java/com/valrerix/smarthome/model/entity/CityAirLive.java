/*
 * Receives one air-quality reading for a city from JSON through Gson, with each field bound to its
 * JSON key by @SerializedName rather than by its Java name. Every reading is kept as a String, so
 * values arrive unparsed, and rcode is the only int. toString prints the fields under their JSON
 * key spellings.
 */
package com.valrerix.smarthome.model.entity;

import com.google.gson.annotations.SerializedName;

public class CityAirLive {

    /**
     * The key "citycode" is all lowercase, unlike the field name; renaming the field keeps parsing
     * intact, but changing the annotation changes which JSON key is read.
     */
    @SerializedName("citycode")
    public String cityCode;
    @SerializedName("AQI")
    public String aqi;
    @SerializedName("PM10")
    public String pm10;
    @SerializedName("PM25")
    public String pm25;
    @SerializedName("SO2")
    public String so2;
    @SerializedName("CO")
    public String co;
    @SerializedName("NO2")
    public String no2;
    /**
     * This key is lowercase "o3", while the other pollutant keys are uppercase; Gson matches keys
     * by exact case, so a JSON key "O3" would leave this field null.
     */
    @SerializedName("o3")
    public String o3;
    @SerializedName("primary")
    public String primary;
    @SerializedName("time")
    public String time;
    @SerializedName("rdesc")
    public String rdesc;
    /**
     * Gson expects a number here; a missing key leaves rcode at 0, so an absent code reads the
     * same as a code of 0.
     */
    @SerializedName("rcode")
    public int rcode;

    public void setRcode(int rcode) {
        this.rcode = rcode;
    }

    public String getCo() {
        return co;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getNo2() {
        return no2;
    }

    public String getO3() {
        return o3;
    }

    public String getPm10() {
        return pm10;
    }

    public String getPm25() {
        return pm25;
    }

    public String getPrimary() {
        return primary;
    }

    public void setRdesc(String rdesc) {
        this.rdesc = rdesc;
    }

    public String getRdesc() {
        return rdesc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "CityAirLive{" +
                "citycode='" + cityCode + '\'' +
                ", PM25='" + pm25 + '\'' +
                ", time='" + time + '\'' +
                ", rdesc='" + rdesc + '\'' +
                ", PM10='" + pm10 + '\'' +
                ", SO2='" + so2 + '\'' +
                ", o3='" + o3 + '\'' +
                ", NO2='" + no2 + '\'' +
                ", primary='" + primary + '\'' +
                ", rcode=" + rcode +
                ", CO='" + co + '\'' +
                ", AQI='" + aqi + '\'' +
                '}';
    }

    public String getAqi() {
        return aqi;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public int getRcode() {
        return rcode;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getSo2() {
        return so2;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }
}

/*
 * Weather values received as JSON and mapped by Gson through @SerializedName. The annotations pin
 * the wire key names, so renaming a field does not change the JSON key it binds to. Every value is
 * kept as a string, or a string array for images, and @Keep keeps the members through shrinking.
 */
package com.valrerix.smarthome.model.dto;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 天气数据
 */
@Keep
public class JiDongWeatherDto {
    /**
     * The JSON key "Pm25" starts with an uppercase P. Both the field and the annotation match that
     * key exactly.
     */
    @SerializedName("Pm25")
    public String Pm25;
    @SerializedName("city")
    public String city;
    @SerializedName("cond")
    public String cond;
    @SerializedName("hum")
    public String hum;
    @SerializedName("images")
    public String[] images;
    @SerializedName("province")
    public String province;
    @SerializedName("tmp")
    public String tmp;
    @SerializedName("weatherType")
    public String weatherType;

    public String getCity() {
        return city;
    }

    public String getCond() {
        return cond;
    }

    public String getHum() {
        return hum;
    }

    /**
     * Returns the stored array itself, not a copy, so any element change made by a caller is
     * visible here.
     */
    public String[] getImages() {
        return images;
    }

    public String getPm25() {
        return Pm25;
    }

    public String getProvince() {
        return province;
    }

    public String getTmp() {
        return tmp;
    }

    public String getWeatherType() {
        return weatherType;
    }

    /**
     * setCity and setProvince return this so that calls can be chained, as in new
     * JiDongWeatherDto().setCity(c).setProvince(p). The other setters return void and cannot be
     * chained.
     */
    public JiDongWeatherDto setCity(String city) {
        this.city = city;
        return this;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public void setHum(String hum) {
        this.hum = hum;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setPm25(String pm25) {
        Pm25 = pm25;
    }

    public JiDongWeatherDto setProvince(String province) {
        this.province = province;
        return this;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

}

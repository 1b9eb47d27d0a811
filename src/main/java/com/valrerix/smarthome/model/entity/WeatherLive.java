/*
 * Carries one live weather report for a city. Gson fills it from lowercase JSON keys such as
 * windspeed, citycode and feelst, which @SerializedName maps onto camel-case fields. Every value,
 * temperature, humidity and rain included, is kept as the String received, so any numeric use
 * needs parsing by the caller. A key missing from the JSON leaves its field null. The getters and
 * setters only read and write the public fields.
 */
package com.valrerix.smarthome.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 城市天气实况数据
 */
public class WeatherLive {
    /**
     * 风速
     */
    @SerializedName("windspeed")
    public String windSpeed;
    /**
     * 城市代码
     */
    @SerializedName("citycode")
    public String cityCode;
    /**
     * 天气现象
     */
    @SerializedName("phenomena")
    public String phenomena;
    /**
     * 大气压
     */
    @SerializedName("airpressure")
    public String airPressure;
    /**
     * 空气湿度
     */
    @SerializedName("humidity")
    public String humidity;
     /**
     * 数据发布时间
     */
    @SerializedName("updatetime")
    public String updateTime;
    /**
     * 风力级别
     */
    @SerializedName("windpower")
    public String windPower;
    /**
     * 体感温度
     */
    @SerializedName("feelst")
    public String feelsTemp;
    /**
     * 风向描述
     */
    @SerializedName("winddirect")
    public String windDirect;
    /**
     * 星期几
     */
    @SerializedName("weekofday")
    public String weekOfDay;
     /**
     * 降水量
     */
    @SerializedName("rain")
    public String rain;
    /**
     * 实时气温
     */
    @SerializedName("temperature")
    public String temperature;

    public String getAirPressure() {
        return airPressure;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getFeelsTemp() {
        return feelsTemp;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPhenomena() {
        return phenomena;
    }

    public String getRain() {
        return rain;
    }

    /**
     * A String, so compare or sort it numerically only after parsing; null means the key was
     * absent from the response.
     */
    public String getTemperature() {
        return temperature;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getWeekOfDay() {
        return weekOfDay;
    }

    public String getWindDirect() {
        return windDirect;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    /**
     * Labels each value with its JSON key rather than its field name, so feelsTemp prints as
     * feelst. A null field prints as the text null, for example rain='null'.
     */
    @Override
    public String toString() {
        return "WeatherLive{" +
                "windspeed='" + windSpeed + '\'' +
                ", citycode='" + cityCode + '\'' +
                ", phenomena='" + phenomena + '\'' +
                ", airpressure='" + airPressure + '\'' +
                ", humidity='" + humidity + '\'' +
                ", updatetime='" + updateTime + '\'' +
                ", windpower='" + windPower + '\'' +
                ", feelst='" + feelsTemp + '\'' +
                ", winddirect='" + windDirect + '\'' +
                ", weekofday='" + weekOfDay + '\'' +
                ", rain='" + rain + '\'' +
                ", temperature='" + temperature + '\'' +
                '}';
    }

    public void setAirPressure(String airPressure) {
        this.airPressure = airPressure;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setFeelsTemp(String feelsTemp) {
        this.feelsTemp = feelsTemp;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPhenomena(String phenomena) {
        this.phenomena = phenomena;
    }

    public void setRain(String rain) {
        this.rain = rain;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWeekOfDay(String weekOfDay) {
        this.weekOfDay = weekOfDay;
    }

    public void setWindDirect(String windDirect) {
        this.windDirect = windDirect;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }
}

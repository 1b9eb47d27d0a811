package com.valrerix.smarthome.model.entity;

/**
 * The weather service's answer for one city (Gson fields as the service names them).
 */
public class JiDongWeather {
    public String code;
    public String msg;
    public String city;
    public String cond;
    public String tmp;
    public String hum;

    @Override
    public String toString() {
        return "JiDongWeather{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", city='" + city + '\'' +
                ", cond='" + cond + '\'' +
                ", tmp='" + tmp + '\'' +
                ", hum='" + hum + '\'' +
                '}';
    }
}

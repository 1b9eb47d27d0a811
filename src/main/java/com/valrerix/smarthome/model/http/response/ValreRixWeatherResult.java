/*
 * Models the weather reply as a tree: the top level carries error_code, error_msg and a data
 * object, and data splits into location, air_quality and weather sub-objects, each a static nested
 * class. Gson builds the tree by matching @SerializedName keys and creates each nested object only
 * when its key is present, so any level can be null. Every leaf value, including temperatures,
 * coordinates and the air-quality index, is kept as a String exactly as sent, so callers parse
 * numbers themselves. This class does not extend Result and keeps its own error fields with
 * different types.
 */
package com.valrerix.smarthome.model.http.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 天气对应的实体类
 */
@Keep
public class ValreRixWeatherResult {

    /**
     * error_code : int
     * error_msg : string
     * data : {"location":{"country":"string","province":"string","city":"string","city_id":"string","longitude":"string","latitude":"string"},"air_quality":{"aqi":"string","pm2_5":"string","quality":"string"},"weather":{"condition":"string","temp":"string","humidity":"string","visibility":"string","published":"string"}}
     */

    @SerializedName("data")
    public DataBean data;
    /**
     * A primitive int, so a reply with no error_code key reads as 0 here, whereas Result's boxed
     * Integer would stay null.
     */
    @SerializedName("error_code")
    public int error_code;
    @SerializedName("error_msg")
    public String error_msg;

    public DataBean getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    @Override
    public String toString() {
        // Concatenates the error fields and data; nested objects print through their own toString
        // methods, and a null data prints as the text null.
        return "ValreRixWeatherResult{" + "error_code=" + error_code + ", error_msg='"+error_msg+"', data="+data+"}";
    }

    /**
     * Groups the three sub-objects under the data key; Gson fills each one independently, so a
     * reply can yield weather while location or airQuality stays null.
     */
    public static class DataBean {
        /**
         * location : {"country":"string","province":"string","city":"string","city_id":"string","longitude":"string","latitude":"string"}
         * air_quality : {"aqi":"string","pm2_5":"string","quality":"string"}
         * weather : {"condition":"string","temp":"string","humidity":"string","visibility":"string","published":"string"}
         */

        @SerializedName("location")
        public LocationBean location;
        /**
         * The wire key air_quality maps to the field airQuality through this annotation; renaming
         * the Java field is harmless, but changing the annotation string stops the value from
         * being read.
         */
        @SerializedName("air_quality")
        public AirQualityBean airQuality;
        @SerializedName("weather")
        public WeatherBean weather;

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public LocationBean getLocation() {
            return location;
        }

        public WeatherBean getWeather() {
            return weather;
        }

        @Override
        public String toString() {
            return "SelroFenInfo{" + "location=" + location + ", air_quality=" + airQuality +  ", weather=" + weather +'}';
        }

        public AirQualityBean getAirQuality() {
            return airQuality;
        }

        public void setAirQuality(AirQualityBean airQuality) {
            this.airQuality = airQuality;
        }

        public void setWeather(WeatherBean weather) {
            this.weather = weather;
        }

        /**
         * Current conditions held as raw strings; temp, humidity and visibility are not converted,
         * so units and formatting are whatever the server sends, and any arithmetic needs a parse
         * that copes with empty or non-numeric text.
         */
        public static class WeatherBean {
            /**
             * condition : string
             * temp : string
             * humidity : string
             * visibility : string
             * published : string
             */

            @SerializedName("condition")
            public String condition;
            @SerializedName("temp")
            public String temp;
            @SerializedName("humidity")
            public String humidity;
            @SerializedName("visibility")
            public String visibility;
            /**
             * Kept as text, not parsed into a date, so comparing or sorting readings by it is left
             * to the caller.
             */
            @SerializedName("published")
            public String published;
            @SerializedName("weatherType")
            public String weatherType;
            @SerializedName("images")
            public String[] images;

            public String getWeatherType() {
                return weatherType;
            }

            public String[] getImages() {
                return images;
            }

            public String getCondition() {
                return condition;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getPublished() {
                return published;
            }

            public String getTemp() {
                return temp;
            }

            public String getVisibility() {
                return visibility;
            }

            @Override
            public String toString() {
                return "WeatherBean{" +
                        "condition='" + condition + '\'' +
                        ", temp='" + temp + '\'' +
                        ", humidity='" + humidity + '\'' +
                        ", visibility='" + visibility + '\'' +
                        ", published='" + published + '\'' +
                        '}';
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public void setHumidity(String humidity) {
                this.humidity = humidity;
            }

            public void setPublished(String published) {
                this.published = published;
            }

            public void setTemp(String temp) {
                this.temp = temp;
            }

            public void setVisibility(String visibility) {
                this.visibility = visibility;
            }
        }

        /**
         * Air-quality readings kept as strings; aqi and pm2_5 stay text, so a value like "75" must
         * go through Integer.parseInt before it can be compared with a threshold.
         */
        public static class AirQualityBean {
            /**
             * aqi : string
             * pm2_5 : string
             * quality : string
             */

            @SerializedName("aqi")
            public String aqi;
            /**
             * The JSON key pm2_5 is bound to the field pm25 by this annotation; toString prints it
             * back under the wire spelling.
             */
            @SerializedName("pm2_5")
            public String pm25;
            @SerializedName("quality")
            public String quality;

            public String getAqi() {
                return aqi;
            }

            public String getPm25() {
                return pm25;
            }

            public String getQuality() {
                return quality;
            }

            @Override
            public String toString() {
                return "AirQualityBean{" + "aqi='" + aqi + "\'" + ", pm2_5=\'" + pm25 + "\'" + ", quality='" + quality + '\'' + '}';
            }

            public void setAqi(String aqi) {
                this.aqi = aqi;
            }

            public void setPm25(String pm25) {
                this.pm25 = pm25;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }
        }

        /**
         * Location fields, longitude and latitude included, are text; Double.parseDouble throws
         * NumberFormatException on an empty or malformed value, so callers converting them need to
         * handle that.
         */
        public static class LocationBean {
            /**
             * country : string
             * province : string
             * city : string
             * city_id : string
             * longitude : string
             * latitude : string
             */

            @SerializedName("country")
            public String country;
            @SerializedName("province")
            public String province;
            @SerializedName("city")
            public String city;
            /**
             * city_id is a String, so an id with leading zeros or letters is kept unchanged.
             */
            @SerializedName("city_id")
            public String cityId;
            @SerializedName("longitude")
            public String longitude;
            @SerializedName("latitude")
            public String latitude;

            public String getCity() {
                return city;
            }

            public String getCityId() {
                return cityId;
            }

            public String getCountry() {
                return country;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getProvince() {
                return province;
            }

            @Override
            public String toString() {
                // Prints each location field under its wire-key spelling, such as city_id, so log
                // output reads like the JSON.
                return "LocationBean{" + "country='" + country + "\'" + ", province='" + province + "\'" + ", city='" + city + "\'" + ", city_id=\'" + cityId + "\'" + ", longitude='" + longitude + "\'" + ", latitude='" + latitude + "\'" + '}';
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setProvince(String province) {
                this.province = province;
            }
        }
    }
}

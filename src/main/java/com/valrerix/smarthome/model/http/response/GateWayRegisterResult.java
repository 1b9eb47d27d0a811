/*
 * Holds a JSON reply as Gson reads it: an access_addr and access_token string pair and a nested
 * GatewayBean. GatewayBean carries string values such as serial, mac, model, name and the
 * versions, and numeric values such as ids, counts and readings. Every getter and setter only
 * copies its field, and nothing is checked or derived.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson's reflection also walks superclasses, so JSON keys that match fields declared in Result are
 * read into the inherited fields of this same instance.
 */
public class GateWayRegisterResult extends Result {


    @SerializedName("access_addr")
    public String access_addr;
    /**
     * Both access strings are stored exactly as received and are null when their keys are absent.
     */
    @SerializedName("access_token")
    public String access_token;
    /**
     * Null when the reply has no gateway object, and getGateway then returns null.
     */
    @SerializedName("gateway")
    public GatewayBean gateway;

    public String getAccess_addr() {
        return access_addr;
    }

    public String getAccess_token() {
        return access_token;
    }

    public GatewayBean getGateway() {
        return gateway;
    }

    public void setAccess_addr(String access_addr) {
        this.access_addr = access_addr;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setGateway(GatewayBean gateway) {
        this.gateway = gateway;
    }

    /**
     * Gson matches each field to its key by name only. Keys may arrive in any order, and keys with
     * no matching field are ignored by default.
     */
    public static class GatewayBean {

        /**
         * created, updated and join_time are int, so each JSON value must be a whole number within
         * 2147483647 for the reply to parse.
         */
        @SerializedName("created")
        public int created;
        @SerializedName("family_id")
        public int family_id;
        @SerializedName("namespace")
        public String namespace;
        @SerializedName("protocol")
        public int protocol;
        @SerializedName("status")
        public int status;
        @SerializedName("model")
        public String model;
        @SerializedName("mac")
        public String mac;
        @SerializedName("time_zone")
        public String time_zone;
        @SerializedName("serial")
        public String serial;
        /**
         * extend_ieee, ieee and id are long, so they accept values past the int limit, such as
         * 3000000000, which an int field could not hold.
         */
        @SerializedName("extend_ieee")
        public long extend_ieee;
        @SerializedName("hard_version")
        public String hard_version;
        @SerializedName("extend_channel")
        public int extend_channel;
        @SerializedName("ieee")
        public long ieee;
        /**
         * environ_quality, illuminance, temperature and humidity are int. A JSON number with a
         * fraction, such as 21.5, fails the parse instead of being rounded.
         */
        @SerializedName("environ_quality")
        public int environ_quality;
        @SerializedName("illuminance")
        public int illuminance;
        @SerializedName("extend_panid")
        public int extend_panid;
        @SerializedName("temperature")
        public int temperature;
        /**
         * id is long while family_id and room_id are int, so only id accepts values above
         * 2147483647.
         */
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("soft_version")
        public String soft_version;
        @SerializedName("updated")
        public int updated;
        /**
         * device_count is 0 when the key is absent, so an absent count and a zero count cannot be
         * told apart.
         */
        @SerializedName("device_count")
        public int device_count;
        @SerializedName("humidity")
        public int humidity;
        /**
         * language, time_zone and namespace are kept as raw strings and are not parsed or
         * validated.
         */
        @SerializedName("language")
        public String language;
        @SerializedName("join_time")
        public int join_time;
        @SerializedName("panid")
        public int panid;
        @SerializedName("room_id")
        public int room_id;
        /**
         * channel, extend_channel, panid, extend_panid and short_addr are plain ints copied as
         * given. Nothing ties the extend_ values to their plain counterparts.
         */
        @SerializedName("channel")
        public int channel;
        @SerializedName("short_addr")
        public int short_addr;

        /**
         * The accessors run in alphabetical order, not key order. Each getter returns its field
         * and each setter overwrites it, with no range checks.
         */
        public int getChannel() {
            return channel;
        }

        public int getCreated() {
            return created;
        }

        public int getDevice_count() {
            return device_count;
        }

        public int getEnviron_quality() {
            return environ_quality;
        }

        public int getExtend_channel() {
            return extend_channel;
        }

        public long getExtend_ieee() {
            return extend_ieee;
        }

        public int getExtend_panid() {
            return extend_panid;
        }

        public int getFamily_id() {
            return family_id;
        }

        public String getHard_version() {
            return hard_version;
        }

        public int getHumidity() {
            return humidity;
        }

        public long getId() {
            return id;
        }

        public long getIeee() {
            return ieee;
        }

        public int getIlluminance() {
            return illuminance;
        }

        public int getJoin_time() {
            return join_time;
        }

        public String getLanguage() {
            return language;
        }

        public String getMac() {
            return mac;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getNamespace() {
            return namespace;
        }

        public int getPanid() {
            return panid;
        }

        public int getProtocol() {
            return protocol;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getSerial() {
            return serial;
        }

        public int getShort_addr() {
            return short_addr;
        }

        public String getSoft_version() {
            return soft_version;
        }

        public int getStatus() {
            return status;
        }

        public int getTemperature() {
            return temperature;
        }

        public String getTime_zone() {
            return time_zone;
        }

        public int getUpdated() {
            return updated;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        public void setDevice_count(int device_count) {
            this.device_count = device_count;
        }

        public void setEnviron_quality(int environ_quality) {
            this.environ_quality = environ_quality;
        }

        public void setExtend_channel(int extend_channel) {
            this.extend_channel = extend_channel;
        }

        /**
         * Takes a long to match the field, so passing an int widens without loss.
         */
        public void setExtend_ieee(long extend_ieee) {
            this.extend_ieee = extend_ieee;
        }

        public void setExtend_panid(int extend_panid) {
            this.extend_panid = extend_panid;
        }

        public void setFamily_id(int family_id) {
            this.family_id = family_id;
        }

        public void setHard_version(String hard_version) {
            this.hard_version = hard_version;
        }

        public void setHumidity(int humidity) {
            this.humidity = humidity;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIeee(long ieee) {
            this.ieee = ieee;
        }

        public void setIlluminance(int illuminance) {
            this.illuminance = illuminance;
        }

        public void setJoin_time(int join_time) {
            this.join_time = join_time;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public void setPanid(int panid) {
            this.panid = panid;
        }

        public void setProtocol(int protocol) {
            this.protocol = protocol;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        public void setShort_addr(int short_addr) {
            this.short_addr = short_addr;
        }

        public void setSoft_version(String soft_version) {
            this.soft_version = soft_version;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setUpdated(int updated) {
            this.updated = updated;
        }
    }
}

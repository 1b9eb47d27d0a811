/*
 * Models a reply that lists icons: top-level error fields, a prefix string, and a list of icon
 * entries, each with its own list of per-language names. Gson fills the public fields from the
 * @SerializedName keys, builds a list for each array it finds, and leaves a list null when its key
 * is absent, so iterate only after a null check. The class does not extend Result, and its error
 * code is a primitive int, so an absent error_code reads as 0. The accessors only pass the public
 * fields through.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconListResult {

    /**
     * error_code : 0
     * error_msg : string
     * prefix : string
     * icons : [{"id":1,"icon_id":1,"type":"alarm","uri":"string","name":"string","names":[{"lang":"English","name":"string"}],"p0":"string","p1":"string","p2":"string","desc":"string"}]
     */

    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    /**
     * One prefix for the whole reply, not one per icon; nothing in this class joins it to an
     * icon's uri, so any combining is done by callers.
     */
    @SerializedName("prefix")
    public String prefix;
    @SerializedName("icons")
    public List<IconsBean> icons;

    public int getErrorCode() {
        return errorCode;
    }

    public int getError_code() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<IconsBean> getIcons() {
        return icons;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setIcons(List<IconsBean> icons) {
        this.icons = icons;
    }

    /**
     * One icon entry; id and icon_id are separate ints that this class never relates, and an
     * absent numeric key reads as 0.
     */
    public static class IconsBean {
        /**
         * id : 1
         * icon_id : 1
         * type : alarm
         * uri : string
         * name : string
         * names : [{"lang":"English","name":"string"}]
         * p0 : string
         * p1 : string
         * p2 : string
         * desc : string
         */

        @SerializedName("id")
        public int id;
        @SerializedName("icon_id")
        public int iconId;
        @SerializedName("type")
        public String type;
        @SerializedName("uri")
        public String uri;
        @SerializedName("name")
        public String name;
        /**
         * p0, p1 and p2 are stored and returned as given, with no parsing or checks.
         */
        @SerializedName("p0")
        public String p0;
        @SerializedName("p1")
        public String p1;
        @SerializedName("p2")
        public String p2;
        @SerializedName("desc")
        public String desc;
        /**
         * Per-language names next to the single name field; nothing here picks an entry, so a
         * caller choosing by language searches the list itself and must allow for it being null or
         * empty.
         */
        @SerializedName("names")
        public List<NamesBean> names;

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setP2(String p2) {
            this.p2 = p2;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public String getP2() {
            return p2;
        }

        public String getType() {
            return type;
        }

        public String getUri() {
            return uri;
        }

        public String getDesc() {
            return desc;
        }

        public int getIconId() {
            return iconId;
        }

        public void setP0(String p0) {
            this.p0 = p0;
        }

        public void setP1(String p1) {
            this.p1 = p1;
        }

        public List<NamesBean> getNames() {
            return names;
        }

        public String getP0() {
            return p0;
        }

        public String getP1() {
            return p1;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNames(List<NamesBean> names) {
            this.names = names;
        }

        /**
         * One lang and name pair; lang is never compared in this class, so matching it against a
         * locale is up to callers.
         */
        public static class NamesBean {
            /**
             * lang : English
             * name : string
             */

            @SerializedName("lang")
            public String lang;
            @SerializedName("name")
            public String name;

            public String getLang() {
                return lang;
            }

            public String getName() {
                return name;
            }

            public void setLang(String lang) {
                this.lang = lang;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

/*
 * Models an icon-list reply with the same fields and keys as IconListResult: error fields, a
 * prefix, and icon entries that each carry a list of names in several languages. Gson maps each
 * @SerializedName key onto the public field, so the order of keys in the JSON does not matter.
 * Lists come back null when their key is missing, and numeric fields fall back to 0. Being a
 * separate type, it cannot be passed where an IconListResult is expected, even though the shapes
 * match.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconsResult {

    /**
     * error_code : 0
     * error_msg : string
     * prefix : string
     * icons : [{"id":1,"icon_id":1,"type":"string","name":"string","names":[{"lang":"string","name":"string"}],"uri":"string","p0":"string","p1":"string","p2":"string","desc":"string"}]
     */

    @SerializedName("error_code")
    public int errorCode;
    @SerializedName("error_msg")
    public String errorMsg;
    /**
     * A single string shared by the whole reply; this class does not combine it with any icon's
     * uri.
     */
    @SerializedName("prefix")
    public String prefix;
    @SerializedName("icons")
    public List<IconsBean> icons;

    public int getErrorCode() {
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
     * One icon record; id and icon_id are read from distinct keys and kept as independent ints,
     * each 0 when absent.
     */
    public static class IconsBean {
        /**
         * id : 1
         * icon_id : 1
         * type : string
         * name : string
         * names : [{"lang":"string","name":"string"}]
         * uri : string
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
        @SerializedName("name")
        public String name;
        @SerializedName("uri")
        public String uri;
        /**
         * p0, p1 and p2 pass through untouched as strings, with no parsing here.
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
         * Null when the icon has no names key; entries are in the server's order and none is
         * chosen here, so callers searching by lang must handle a null or missing match.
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
         * A single lang and name pair; no lookup or comparison of lang happens in this class.
         */
        public static class NamesBean {
            /**
             * lang : string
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

/*
 * Gson reads the default icon list into this Result subclass. Each IconsBean maps one JSON icon
 * object field by field through @SerializedName, and the getters only return those fields. Nothing
 * is checked or defaulted here, so a missing key leaves null for the strings and 0 for icon_id and
 * protoc.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cloud's list of default icons: each icon's id, type and the pictures of its states.
 */
public class DefaultIconsResult extends Result {
    /**
     * Null, not empty, when the answer has no icons key, so callers check before iterating.
     */
    @SerializedName("icons")
    public List<IconsBean> icons;

    public List<IconsBean> getIcons() {
        return icons;
    }

    public static class IconsBean {
        @SerializedName("icon_id")
        public int icon_id;
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        @SerializedName("uri")
        public String uri;
        /**
         * p0, p1 and p2 are the icon's pictures, each a separate string for one picture position.
         */
        @SerializedName("p0")
        public String p0;
        @SerializedName("p1")
        public String p1;
        @SerializedName("p2")
        public String p2;
        @SerializedName("protoc")
        public int protoc;
        @SerializedName("sub_type")
        public String sub_type;

        public int getIcon_id() {
            return icon_id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUri() {
            return uri;
        }

        public String getP0() {
            return p0;
        }

        public String getP1() {
            return p1;
        }

        public String getP2() {
            return p2;
        }

        public int getProtoc() {
            return protoc;
        }

        public String getSub_type() {
            return sub_type;
        }
    }
}

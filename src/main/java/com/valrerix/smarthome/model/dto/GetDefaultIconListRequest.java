/*
 * Request parameters for fetching a default icon list: a theme type, a type and a language, all
 * held as strings. The accessors copy the field names exactly, underscore included, as in
 * getTheme_type and setTheme_type.
 */
package com.valrerix.smarthome.model.dto;

public class GetDefaultIconListRequest {

    /**
     * theme_type : string
     * type : string
     * lang : string
     */

    public String theme_type;
    public String type;
    public String lang;

    public String getLang() {
        return lang;
    }

    public String getTheme_type() {
        return theme_type;
    }

    public String getType() {
        return type;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTheme_type(String theme_type) {
        this.theme_type = theme_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Carries four string values from a JSON reply, read through @SerializedName keys, with plain
 * getters and setters; an absent key leaves its field null.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * @Description 实体类
 */
public class FiltrationVersionResult {


    @SerializedName("default_icon_version")
    public String default_icon_version;
    /**
     * The key mixes an underscore with camel case, and the annotation value must match it
     * character for character because Gson compares keys exactly.
     */
    @SerializedName("word_md5Sum")
    public String word_md5Sum;
    @SerializedName("word_url")
    public String word_url;
    @SerializedName("word_version")
    public String word_version;

    public String getDefault_icon_version() {
        return default_icon_version;
    }

    public String getWord_md5Sum() {
        return word_md5Sum;
    }

    public String getWord_url() {
        return word_url;
    }

    public String getWord_version() {
        return word_version;
    }

    public void setDefault_icon_version(String default_icon_version) {
        this.default_icon_version = default_icon_version;
    }

    public void setWord_md5Sum(String word_md5Sum) {
        this.word_md5Sum = word_md5Sum;
    }

    public void setWord_url(String word_url) {
        this.word_url = word_url;
    }

    public void setWord_version(String word_version) {
        this.word_version = word_version;
    }
}

/*
 * Maps a JSON response with error_code, error_msg and templates keys onto fields through Gson.
 * templates groups arrays of SceneTemplateDetail under string keys.
 */
package com.valrerix.smarthome.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.ConcurrentHashMap;

public class SceneTemplateInfo {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("error_msg")
    public String errorMsg;

    /**
     * Starts as an empty map, so a response without a templates key leaves it empty rather than
     * null. ConcurrentHashMap rejects null keys and values.
     */
    @SerializedName("templates")
    public ConcurrentHashMap<String, SceneTemplateDetail[]> templates = new ConcurrentHashMap<>();

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ConcurrentHashMap<String, SceneTemplateDetail[]> getTemplates() {
        return templates;
    }


    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setTemplates(ConcurrentHashMap<String, SceneTemplateDetail[]> templates) {
        this.templates = templates;
    }
}

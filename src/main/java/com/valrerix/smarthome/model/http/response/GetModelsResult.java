/*
 * Holds an error_code and error_msg pair, a serial and a support_irlibs map, all filled by Gson
 * from one JSON object.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class GetModelsResult {

    @SerializedName("error_code")
    public int                          errorCode;
    @SerializedName("error_msg")
    public String                       errorMsg;
    @SerializedName("serial")
    public String                       serial;

    /**
     * Gson builds this map from a JSON object whose values are string arrays, keyed by whatever
     * names the reply uses. A missing key leaves the map null, and the getter returns the stored
     * map itself rather than a copy.
     */
    @SerializedName("support_irlibs")
    public Map<String, ArrayList<String>> supportIrlibs;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSerial() {
        return serial;
    }

    public Map<String, ArrayList<String>> getSupportIrlibs() {
        return supportIrlibs;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setSupportIrlibs(Map<String, ArrayList<String>> supportIrlibs) {
        this.supportIrlibs = supportIrlibs;
    }
}

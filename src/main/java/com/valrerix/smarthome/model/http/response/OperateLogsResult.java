/*
 * Wraps a Gson-parsed operation-log response: data holds one OperateLogsDetail per entry, and
 * error_code is a primitive int, so an absent code reads as 0.
 */
package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperateLogsResult {

    /**
     * Stays null when the response has no data key; an empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("data")
    public List<OperateLogsDetail> data;

    @SerializedName("error_code")
    public int error_code;




    public List<OperateLogsDetail> getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public void setData(List<OperateLogsDetail> data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}

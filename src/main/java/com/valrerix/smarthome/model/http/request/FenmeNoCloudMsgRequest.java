/*
 * Request body naming an app type, a date, an event type and a list of device ids, sent under
 * camel-case keys. The constructor keeps the caller's list by reference, so later changes to that
 * list appear in this request.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FenmeNoCloudMsgRequest {
    @SerializedName("appType")
    public String appType;
    @SerializedName("date")
    public String date;
    @SerializedName("eventType")
    public String eventType;
    @SerializedName("devIds")
    public ArrayList<String> devIds;

    public FenmeNoCloudMsgRequest(String appType, String date, String eventType, ArrayList<String> devIds) {
        this.appType = appType;
        this.date = date;
        this.eventType = eventType;
        this.devIds = devIds;
    }
}

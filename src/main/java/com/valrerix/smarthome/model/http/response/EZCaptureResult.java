package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * The camera cloud's answer to a capture: code "200" and the address of the picture.
 */
public class EZCaptureResult extends EzResult {
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("picUrl")
        public String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}

package com.valrerix.smarthome.model.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the app's cloud to a common request: the error fields and the body, which is
 * encrypted JSON that the caller decrypts.
 */
public class HttpCommonBodyResponse extends Result {
    @SerializedName("body")
    public String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

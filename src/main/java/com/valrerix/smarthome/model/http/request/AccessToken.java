/*
 * Request body that Gson serializes to a single access_token key holding the given token.
 */
package com.valrerix.smarthome.model.http.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class AccessToken {

    @SerializedName("access_token")
    public String access_token;

    public AccessToken(@NonNull String access_token) {
        this.access_token = access_token;
    }
}

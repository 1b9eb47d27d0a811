/*
 * Pairs an image path with an integer position under Gson keys equal to the field names; position
 * has no accessor and is used through the public field.
 */
package com.valrerix.smarthome.model.http.request;

import com.google.gson.annotations.SerializedName;

public class SelectPicInfo {
    public String getImagePath() {
        return imagePath;
    }

    @SerializedName(value = "imagePath")
    public String imagePath;
    @SerializedName(value = "position")
    public int position;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

}

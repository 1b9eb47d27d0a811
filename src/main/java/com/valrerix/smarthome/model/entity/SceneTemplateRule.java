/*
 * Holds a single integer that Gson fills from the value key of a JSON object.
 */
package com.valrerix.smarthome.model.entity;

import com.google.gson.annotations.SerializedName;

public class SceneTemplateRule {

    @SerializedName("value")
    public int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}

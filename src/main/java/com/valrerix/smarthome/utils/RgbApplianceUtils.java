package com.valrerix.smarthome.utils;

import com.valrerix.smarthome.model.data.RgbApplianceValue;

/**
 * Reads the packed value of an RGB light appliance (type 33), see RgbApplianceValue.
 */
public class RgbApplianceUtils {

    /** True when the packed value shows the light on. */
    public static boolean isOn(int value) {
        return RgbApplianceValue.fromValue(value).power == 1;
    }

    /** True when the light shows its colour: switched on at a brightness above 0. */
    public static boolean isRgbValue(int value) {
        RgbApplianceValue v = RgbApplianceValue.fromValue(value);
        return v.power == 1 && v.brightness > 0;
    }
}

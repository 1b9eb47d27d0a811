package com.valrerix.smarthome.model.entity;

/**
 * 设备 value1 信息：调光相关
 */

public class ApplianceValue1Info {
    /**
     * Dimming values held as raw strings.
     */
    public String wLight;
    public String rgbLight;

    public String getRgbLight() {
        return rgbLight;
    }

    public String getwLight() {
        return wLight;
    }

    public void setRgbLight(String rgbLight) {
        this.rgbLight = rgbLight;
    }

    public void setwLight(String wLight) {
        this.wLight = wLight;
    }

    /**
     * wLight as a number; a missing or non-numeric value counts as 0, which is off.
     */
    public int getwLightLevel() {
        try {
            return Integer.parseInt(wLight);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

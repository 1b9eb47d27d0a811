/*
 * Holds thirteen int attributes of a sub-device, each with a getter and a setter that only read or
 * write its field. Nothing checks ranges, and an attribute that was never set reads as 0, so a
 * caller cannot tell a missing value from a real 0.
 */
package com.valrerix.smarthome.model.entity;

/**
 * The fields are public, so code may bypass the setters; there is no equals or hashCode, so two
 * instances with the same values are still unequal under equals.
 */
public class AttrExSubDevice {

    public int backlight;
    public int subid;
    public int temp;
    public int light;
    public int illu;
    public int rgb;
    public int dtype;
    public int wrgb;
    public int cw;
    public int onoff;
    public int pird;
    public int screen;
    public int key;

    public int getBacklight() {
        return backlight;
    }

    public void setBacklight(int backlight) {
        this.backlight = backlight;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getIllu() {
        return illu;
    }

    public void setIllu(int illu) {
        this.illu = illu;
    }

    public int getRgb() {
        return rgb;
    }

    public void setRgb(int rgb) {
        this.rgb = rgb;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getWrgb() {
        return wrgb;
    }

    public void setWrgb(int wrgb) {
        this.wrgb = wrgb;
    }

    public int getCw() {
        return cw;
    }

    public void setCw(int cw) {
        this.cw = cw;
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public int getPird() {
        return pird;
    }

    public void setPird(int pird) {
        this.pird = pird;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}

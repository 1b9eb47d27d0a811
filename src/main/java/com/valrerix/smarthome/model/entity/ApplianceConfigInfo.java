/*
 * Holds three appliance settings, autostart, best position and motor direction, as raw strings
 * with plain getters and setters; nothing here parses or checks them, so callers must interpret
 * the values.
 */
package com.valrerix.smarthome.model.entity;

/**
 * 电器配置信息
 */

public class ApplianceConfigInfo {
    public String autostart;
    public String bestposition;
    public String motordirection;

    public String getAutostart() {
        return autostart;
    }

    public String getBestposition() {
        return bestposition;
    }

    public String getMotordirection() {
        return motordirection;
    }

    public void setAutostart(String autostart) {
        this.autostart = autostart;
    }

    public void setBestposition(String bestposition) {
        this.bestposition = bestposition;
    }

    public void setMotordirection(String motordirection) {
        this.motordirection = motordirection;
    }
}

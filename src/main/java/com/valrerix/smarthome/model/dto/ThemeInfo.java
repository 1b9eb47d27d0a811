/*
 * Holds a theme's name, enabled flag and icon string, each with a getter and setter. enabled
 * starts false and the strings start null until set.
 */
package com.valrerix.smarthome.model.dto;

public class ThemeInfo {
    public String name;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean enabled;
    public String icon;

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getIcon() {
        return icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

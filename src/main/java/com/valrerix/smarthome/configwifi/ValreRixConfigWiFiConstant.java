/*
 * Holds one shared string constant, PREFS_NAME, for the WiFi configuration code.
 */
package com.valrerix.smarthome.configwifi;

public class ValreRixConfigWiFiConstant {

    public static final String PREFS_NAME = "config_wifi_valrerix";

}

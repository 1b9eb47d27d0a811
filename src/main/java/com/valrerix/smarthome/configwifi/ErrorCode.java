/*
 * Integer codes for the two ways a WiFi configuration run can end unsuccessfully.
 */
package com.valrerix.smarthome.configwifi;

public class ErrorCode {
    public static final int ERROR_CONFIG_ABORTED = 0x01;
    public static final int ERROR_CONFIG_FAILED = 0x02;
}

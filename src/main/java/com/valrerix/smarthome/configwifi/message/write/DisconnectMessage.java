/*
 * Write-side message whose config string is the current value of the non-final static field, the
 * newline-terminated disconnect command.
 */
package com.valrerix.smarthome.configwifi.message.write;

import ble.wifi.config.message.codec.ConfigProvider;

public class DisconnectMessage implements ConfigProvider {
    public static String DISCONNECT_COMMAND = "disconnect\n";

    public DisconnectMessage() {
    }

    @Override
    public String toConfigString() {
        return DISCONNECT_COMMAND;
    }
}

/*
 * Write-side message whose config string is the fixed newline-terminated keep-alive text, equal to
 * its public constant.
 */
package com.valrerix.smarthome.configwifi.message.write;

import ble.wifi.config.message.codec.ConfigProvider;

public class KeepAliveMessage implements ConfigProvider {
    public static final String KEEP_ALIVE_COMMAND = "keep-alive\n";

    public KeepAliveMessage() {
    }

    @Override
    public String toConfigString() {
        return "keep-alive\n";
    }
}

/*
 * Turns a parsed set of key/value properties into a typed Wi-Fi status message by reading its
 * "state" entry and choosing the message class for that state. WifiState.fromCode maps the raw
 * text to a state, and each listed state has its own constructor, which receives the whole
 * Properties object. A state matching none of the listed cases becomes an InvalidMessage carrying
 * only the raw text. The Properties object is emptied before the message is returned.
 */
package com.valrerix.smarthome.configwifi.message;

import ble.wifi.config.message.read.AssociatedMessage;
import ble.wifi.config.message.read.AssociatingMessage;
import ble.wifi.config.message.read.AuthenticatingMessage;
import ble.wifi.config.message.read.CompletedMessage;
import ble.wifi.config.message.read.DisconnectedMessage;
import ble.wifi.config.message.read.GroupHandshakeMessage;
import ble.wifi.config.message.read.InactiveMessage;
import ble.wifi.config.message.read.InterfaceDisabledMessage;
import ble.wifi.config.message.read.InvalidMessage;
import ble.wifi.config.message.read.ScanningMessage;
import ble.wifi.config.message.read.WayHandshakeMessage;
import ble.wifi.config.message.read.WifiMessage;
import ble.wifi.config.message.read.WifiState;
import ble.wifi.config.message.read.WrongKeyMessage;

import java.util.Properties;

public class ReadMessageTools {
    public ReadMessageTools() {
    }

    public static WifiMessage createMessage(Properties properties) {
        String stateStr = properties.getProperty("state");
        WifiState state = WifiState.fromCode(stateStr);
        Object result;
        if (state == WifiState.ASSOCIATED) {
            result = new AssociatedMessage(properties);
        } else if (state == WifiState.DISCONNECTED) {
            result = new DisconnectedMessage(properties);
        } else if (state == WifiState.INACTIVE) {
            result = new InactiveMessage(properties);
        } else if (state == WifiState.INTERFACE_DISABLED) {
            result = new InterfaceDisabledMessage(properties);
        } else if (state == WifiState.SCANNING) {
            result = new ScanningMessage(properties);
        } else if (state == WifiState.AUTHENTICATING) {
            result = new AuthenticatingMessage(properties);
        } else if (state == WifiState.ASSOCIATING) {
            result = new AssociatingMessage(properties);
        } else if (state == WifiState.WAY_HANDSHAKE) {
            result = new WayHandshakeMessage(properties);
        } else if (state == WifiState.GROUP_HANDSHAKE) {
            result = new GroupHandshakeMessage(properties);
        } else if (state == WifiState.COMPLETED) {
            result = new CompletedMessage(properties);
        } else if (state == WifiState.WRONG_KEY) {
            result = new WrongKeyMessage(properties);
        } else {
            // Unlike the other branches, InvalidMessage gets only the raw state text, not the
            // properties.
            result = new InvalidMessage(stateStr);
        }

        // The caller's Properties is cleared only after the chosen constructor has run. Each
        // message must therefore read what it needs during construction, and the caller finds the
        // map empty afterwards.
        properties.clear();
        return (WifiMessage)result;
    }
}

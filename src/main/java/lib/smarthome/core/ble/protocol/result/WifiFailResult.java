package lib.smarthome.core.ble.protocol.result;

import ble.wifi.config.message.read.WifiMessage;

/**
 * The handshake with the router failed.
 */
public class WifiFailResult extends ConfigResult {
    public WifiFailResult(WifiMessage message) {
        super(message);
    }
}

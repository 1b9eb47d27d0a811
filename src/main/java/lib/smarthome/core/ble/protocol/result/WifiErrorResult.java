package lib.smarthome.core.ble.protocol.result;

import ble.wifi.config.message.read.WifiMessage;

/**
 * The router refused the password.
 */
public class WifiErrorResult extends ConfigResult {
    public WifiErrorResult(WifiMessage message) {
        super(message);
    }
}

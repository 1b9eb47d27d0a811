package lib.smarthome.core.ble.protocol.result;

import ble.wifi.config.message.read.WifiMessage;

/**
 * A state the gateway read back during Bluetooth configuration, with the message it came in.
 */
public class ConfigResult {
    public final WifiMessage message;

    public ConfigResult(WifiMessage message) {
        this.message = message;
    }
}

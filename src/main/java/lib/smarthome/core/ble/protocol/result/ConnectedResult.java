package lib.smarthome.core.ble.protocol.result;

import ble.wifi.config.message.read.WifiMessage;

/**
 * The gateway completed its connection to the router.
 */
public class ConnectedResult extends ConfigResult {
    public ConnectedResult(WifiMessage message) {
        super(message);
    }
}

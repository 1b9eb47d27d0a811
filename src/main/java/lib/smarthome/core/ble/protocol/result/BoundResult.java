package lib.smarthome.core.ble.protocol.result;

import ble.wifi.config.message.read.WifiMessage;

/**
 * The gateway associated with the router.
 */
public class BoundResult extends ConfigResult {
    public BoundResult(WifiMessage message) {
        super(message);
    }
}

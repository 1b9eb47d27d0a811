package lib.smarthome.core.ble;

import lib.smarthome.core.ble.protocol.result.ConfigResult;

/**
 * Progress of a gateway's Wi-Fi configuration over Bluetooth, as BleConfigManager reports it.
 */
public interface BleConfigCallback {
    void onDeviceFound();

    void onDeviceConnected();

    void onSendingWifiInfo();

    /**
     * A state the gateway read back.
     */
    void onResult(ConfigResult result);

    void onError(BleConfigError error);
}

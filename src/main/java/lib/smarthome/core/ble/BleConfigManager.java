/*
 * Starts the gateway's Wi-Fi configuration through BluetoothConfigurator and relays each of its
 * listener events to a BleConfigCallback. Each WifiMessage read back is first turned into a
 * ConfigResult subtype by toResult. Errors become BleConfigError values. release stops the
 * configurator's session.
 */
package lib.smarthome.core.ble;

import android.content.Context;

import app.wifi.config.BluetoothConfigurator;
import app.wifi.config.ConfigException;
import app.wifi.config.ConfigListener;
import ble.wifi.config.message.read.AssociatedMessage;
import ble.wifi.config.message.read.CompletedMessage;
import ble.wifi.config.message.read.WayHandshakeMessage;
import ble.wifi.config.message.read.WifiMessage;
import ble.wifi.config.message.read.WrongKeyMessage;
import lib.smarthome.core.ble.protocol.result.BoundResult;
import lib.smarthome.core.ble.protocol.result.ConfigResult;
import lib.smarthome.core.ble.protocol.result.ConnectedResult;
import lib.smarthome.core.ble.protocol.result.WifiErrorResult;
import lib.smarthome.core.ble.protocol.result.WifiFailResult;

/**
 * Gateway Wi-Fi configuration over Bluetooth: BluetoothConfigurator does the work, and the states
 * it reads back reach the BleConfigCallback as results (completed: connected; associated: bound;
 * wrong key: Wi-Fi error; failed handshake: Wi-Fi failure).
 */
public class BleConfigManager {
    /**
     * Created eagerly and holding no fields, so every caller shares one instance.
     */
    public static final BleConfigManager INSTANCE = new BleConfigManager();

    public static BleConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * deviceName is what follows "HY" in the name the gateway advertises.
     */
    public void startConfig(Context context, String ssid, String password, String deviceName, final BleConfigCallback callback) {
        // Every event of this session goes to the callback given here; the manager keeps no
        // reference to it.
        BluetoothConfigurator.obtain().startConfig(context, ssid, password, deviceName, new ConfigListener() {
            @Override
            public void onDeviceFound() {
                callback.onDeviceFound();
            }

            @Override
            public void onStart() {
                callback.onSendingWifiInfo();
            }

            @Override
            public void onMessage(WifiMessage message) {
                callback.onResult(toResult(message));
            }

            @Override
            public void onDisconnected() {
                callback.onDeviceConnected();
            }

            @Override
            public void onError(ConfigException e) {
                // The configurator's error code and message are copied unchanged into the error
                // the callback receives.
                callback.onError(new BleConfigError(e.errorCode, e.getMessage()));
            }
        });
    }

    /**
     * The instanceof checks run in order and the first match wins. A message of none of the four
     * types falls through to a plain ConfigResult, so the callback always gets a non-null result
     * for any message it is given.
     */
    public static ConfigResult toResult(WifiMessage message) {
        if (message instanceof CompletedMessage) {
            return new ConnectedResult(message);
        } else if (message instanceof AssociatedMessage) {
            return new BoundResult(message);
        } else if (message instanceof WrongKeyMessage) {
            return new WifiErrorResult(message);
        } else if (message instanceof WayHandshakeMessage) {
            return new WifiFailResult(message);
        }
        return new ConfigResult(message);
    }

    /**
     * Stops the configurator's session; the callback given to startConfig gets no events from
     * here.
     */
    public void release() {
        BluetoothConfigurator.obtain().stopConfig();
    }
}

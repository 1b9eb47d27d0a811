/*
 * The base of the Wi-Fi state messages. Each subclass fixes its WifiState through this
 * constructor, and subclasses read properties using the key constants defined here.
 */
package ble.wifi.config.message.read;

public abstract class WifiMessage {
    public WifiState state;
    /**
     * These keys are the property names looked up by the subclass constructors.
     */
    public static final String STATE_KEY = "state";
    public static final String BSSID_KEY = "bssid";
    public static final String SSID_KEY = "ssid";
    public static final String IP_ADDRESS_KEY = "ip_address";

    public  WifiMessage( WifiState state) {
        this.state = state;
    }

    public WifiState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ReadMessage{" +
                "state=" + state +
                '}';
    }
}

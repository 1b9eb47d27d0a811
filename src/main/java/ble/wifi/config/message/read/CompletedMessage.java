/*
 * A message for the COMPLETED state, carrying the bssid, ssid and IP address taken from the parsed
 * properties.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class CompletedMessage extends WifiMessage{
    public String bssid;
    public String ssid;
    public String ipAddress;

    public CompletedMessage(Properties properties){
        super(WifiState.COMPLETED);
        // Each lookup yields null when its key is absent, and no field is checked or given a
        // default.
        bssid = properties.getProperty(BSSID_KEY);
        ssid = properties.getProperty(SSID_KEY);
        ipAddress = properties.getProperty(IP_ADDRESS_KEY);
    }

    @Override
    public String toString() {
        return "CompletedMessage{" +
                "bssid='" + bssid + '\'' +
                ", ssid='" + ssid + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                '}';
    }
}

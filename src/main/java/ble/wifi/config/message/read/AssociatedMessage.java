/*
 * A message for the ASSOCIATED state that keeps the bssid and ssid read from a parsed set of
 * properties.
 */
package ble.wifi.config.message.read;

import java.util.Properties;

public class AssociatedMessage extends WifiMessage{
    public String bssid;
    public String ssid;

    public AssociatedMessage(Properties properties){
        super(WifiState.ASSOCIATED);
        // getProperty returns null for a missing key, so either field may be null.
        bssid = properties.getProperty(BSSID_KEY);
        ssid = properties.getProperty(SSID_KEY);
    }

    @Override
    public String toString() {
        return "AssociatedMessage{" +
                "bssid='" + bssid + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}

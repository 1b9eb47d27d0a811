package app.wifi.config;

/**
 * The SSID and password that a configurator sends to the device.
 */
public class WifiCredentials {
    public String ssid;
    public String password;

    public WifiCredentials(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }
}

/*
 * Holds a network name and key and renders them through FORMAT as three newline-ended key=value
 * lines: ssid, psk and rs.
 */
package ble.wifi.config.message.codec;

import app.wifi.config.WifiCredentials;

import java.util.Random;

public class WifiConfig implements ConfigProvider {
    public String ssid;
    public String psk;
    public static String FORMAT = "ssid=%s\npsk=%s\nrs=%s\n";
    public static final int RS_BOUND = 0xFFFF;

    public WifiConfig(String ssid, String psk){
        this.ssid = ssid;
        this.psk = psk;
    }

    /**
     * Only the ssid and password fields of the credentials are read; the password becomes psk.
     */
    public WifiConfig(WifiCredentials wifiCredentials) {
        this.ssid = wifiCredentials.ssid;
        this.psk = wifiCredentials.password;
    }

    // "rs" carries a fresh random number on every call
    @Override
    public String toConfigString() {
        // nextInt(0xFFFF) gives 0 to 65534, so ssid home and psk abc might yield
        // "ssid=home\npsk=abc\nrs=4021\n". A null field prints as the text null.
        return String.format(FORMAT ,ssid , psk, new Random().nextInt(RS_BOUND));
    }

}

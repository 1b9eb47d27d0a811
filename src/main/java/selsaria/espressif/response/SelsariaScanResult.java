package selsaria.espressif.response;

/**
 * One network of the device's Wi-Fi list reply: one line of its text.
 */
public class SelsariaScanResult {
    public final String ssid;

    public SelsariaScanResult(String ssid) {
        this.ssid = ssid;
    }
}

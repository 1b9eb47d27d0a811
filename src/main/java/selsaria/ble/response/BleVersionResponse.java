package selsaria.ble.response;

/**
 * Text of the device's reply to a version request.
 */
public class BleVersionResponse {
    public String version;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}

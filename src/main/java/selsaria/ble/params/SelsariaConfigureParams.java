package selsaria.ble.params;

/**
 * What BleConnection.configure sends to the device: the op mode (only 1, station, is sent), the
 * SSID bytes and the password.
 */
public class SelsariaConfigureParams {
    public int opMode;
    public byte[] ssidBytes;
    public String ssid;
    public String password;

    /**
     * Sets the op mode.
     */
    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    /**
     * Sets the SSID bytes sent as request type 2.
     */
    public void setSsidBytes(byte[] ssidBytes) {
        this.ssidBytes = ssidBytes;
    }

    /**
     * Sets the SSID text.
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Sets the password sent as request type 3.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public int getOpMode() {
        return opMode;
    }

    public byte[] getSsidBytes() {
        return ssidBytes;
    }

    public String getPassword() {
        return password;
    }
}

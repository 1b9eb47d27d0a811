/*
 * Reports a GATT status under code 101 without a gatt handle; toString prints the status followed
 * by the base fields.
 */
package selsaria.ble.exception;

/**
 * Gatt异常类(返回码)
 */
public class GattException extends BleException {
    public int gattStatus;

    public GattException(int gattStatus) {
        super(CODE_GATT_ERROR, "Gatt Exception Occurred! ");
        this.gattStatus = gattStatus;
    }

    /**
     * Returns this GattException rather than the base type, so chained calls keep the subtype.
     */
    public GattException setGattStatus(int status) {
        gattStatus = status;
        return this;
    }

    public int getGattStatus() {
        return gattStatus;
    }

    @Override
    public String toString() {
        return "GattException{" +
                "gattStatus=" + gattStatus +
                "} " + super.toString();
    }
}

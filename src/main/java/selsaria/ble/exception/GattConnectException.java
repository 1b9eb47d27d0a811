/*
 * Reports a GATT failure under code 101 and keeps both the BluetoothGatt handle and the raw status
 * it reported. The setters return this subtype, so calls chain without a cast. toString prints the
 * gatt fields before the base code and description.
 */
package selsaria.ble.exception;

import android.bluetooth.BluetoothGatt;

public class GattConnectException extends BleException {

    public BluetoothGatt bluetoothGatt;
    public int gattStatus;

    public GattConnectException(BluetoothGatt bluetoothGatt, int gattStatus) {
        // The description is fixed, so the varying detail lives only in gattStatus and
        // bluetoothGatt.
        super(CODE_GATT_ERROR, "Gatt Exception Occurred! ");
        this.bluetoothGatt = bluetoothGatt;
        this.gattStatus = gattStatus;
    }

    public GattConnectException setGatt(BluetoothGatt gatt) {
        bluetoothGatt = gatt;
        return this;
    }

    public GattConnectException setGattStatus(int status) {
        gattStatus = status;
        return this;
    }

    public BluetoothGatt getGatt() {
        return bluetoothGatt;
    }

    public int getGattStatus() {
        return gattStatus;
    }

    @Override
    public String toString() {
        return "ConnectException{" +
                "gattStatus=" + gattStatus +
                ", bluetoothGatt=" + bluetoothGatt +
                "} " + super.toString();
    }
}

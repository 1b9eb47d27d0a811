package selsaria.ble.cb;

/**
 * Connection state changes of the GATT link (status and newState as BluetoothGattCallback gives them).
 */
public interface BusinessCallback {
    void onConnectionStateChange(int status, int newState);
}

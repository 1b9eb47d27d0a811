package selsaria.ble.cb;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import selsaria.ble.manager.BleManager;
import selsaria.ble.response.BleVersionResponse;

/**
 * Results of the framed requests that BleConnection runs; every method is posted to the main
 * thread except onThroughput (Timer thread) and onError (the sending thread). Subclasses override
 * what they need.
 */
public abstract class BleCallback {

    /**
     * Service discovery finished; the characteristics are null when the device lacks them.
     */
    public void onGattPrepared(BleManager client, BluetoothGatt gatt, BluetoothGattService service,
                               BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    /**
     * 0 when the Wi-Fi credentials went out, -3002 when a request failed, -2002 when already bonded.
     */
    public void onStatus(BleManager client, int status) {
    }

    public void onCustomData(BleManager client, int status, String data) {
    }

    public void onDeviceStatus(BleManager client, int status, String state) {
    }

    public void onWifiScanResult(BleManager client, int status, String list) {
    }

    public void onDeviceVersion(BleManager client, int status, BleVersionResponse response) {
    }

    public void onError(BleManager client, int errCode) {
    }

    /**
     * Bytes written and read during the last second.
     */
    public void onThroughput(int written, int read) {
    }
}

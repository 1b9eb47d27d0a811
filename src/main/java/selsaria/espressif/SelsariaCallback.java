package selsaria.espressif;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;

import selsaria.espressif.protocol.SelsariaClient;
import selsaria.espressif.response.SelsariaScanResult;
import selsaria.espressif.response.SelsariaStatusResponse;
import selsaria.espressif.response.SelsariaVersionResponse;

/**
 * Results that SelsariaClient reports; users override the ones they need.
 * SelsariaProtocol delivers them on the main thread.
 */
public abstract class SelsariaCallback {

    /**
     * The GATT service is discovered and ready for requests.
     */
    public void onGattPrepared(SelsariaClient client, BluetoothGatt gatt, BluetoothGattService service,
                  BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    /**
     * Reply to a device or Wi-Fi status request.
     */
    public void onDeviceStatusResponse(SelsariaClient client, int status, SelsariaStatusResponse response) {
    }

    /**
     * A notification arrived; returning true means it was handled here.
     */
    public boolean onGattNotification(SelsariaClient client, int type, int length, byte[] data) {
        return false;
    }

    /**
     * A notification of the given type that nothing else handled.
     */
    public void onUnhandledNotification(SelsariaClient client, int type, byte[] data) {
    }

    /**
     * Reply to a Wi-Fi list request.
     */
    public void onDeviceScanResult(SelsariaClient client, int status, List<SelsariaScanResult> results) {
    }

    /**
     * Reply to a version request.
     */
    public void onDeviceVersionResponse(SelsariaClient client, int status, SelsariaVersionResponse response) {
    }

    /**
     * Custom data the device sent back.
     */
    public void onReceiveCustomData(SelsariaClient client, int status, byte[] data) {
    }

    /**
     * A request failed with the given error code.
     */
    public void onError(SelsariaClient client, int status) {
    }

    /**
     * Result of negotiateSecurity.
     */
    public void onNegotiateSecurityResult(SelsariaClient client, int status) {
    }

    /**
     * Result of configure: 0 when the credentials went out.
     */
    public void onPostConfigureParams(SelsariaClient client, int status) {
    }
}

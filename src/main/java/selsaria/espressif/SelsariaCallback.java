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
 * Results that SelsariaClient reports; the method names are the ones its users override.
 * SelsariaProtocol delivers them on the main thread.
 */
public abstract class SelsariaCallback {

    /**
     * The GATT service is discovered and ready for requests.
     */
    public void a(SelsariaClient client, BluetoothGatt gatt, BluetoothGattService service,
                  BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
    }

    /**
     * Reply to a device or Wi-Fi status request.
     */
    public void a(SelsariaClient client, int status, SelsariaStatusResponse response) {
    }

    /**
     * A notification arrived; returning true means it was handled here.
     */
    public boolean a(SelsariaClient client, int type, int length, byte[] data) {
        return false;
    }

    /**
     * A notification of the given type that nothing else handled.
     */
    public void b(SelsariaClient client, int type, byte[] data) {
    }

    /**
     * Reply to a Wi-Fi list request.
     */
    public void a(SelsariaClient client, int status, List<SelsariaScanResult> results) {
    }

    /**
     * Reply to a version request.
     */
    public void a(SelsariaClient client, int status, SelsariaVersionResponse response) {
    }

    /**
     * Custom data the device sent back.
     */
    public void a(SelsariaClient client, int status, byte[] data) {
    }

    /**
     * A request failed with the given error code.
     */
    public void b(SelsariaClient client, int status) {
    }

    /**
     * Result of negotiateSecurity.
     */
    public void c(SelsariaClient client, int status) {
    }

    /**
     * Result of configure: 0 when the credentials went out.
     */
    public void d(SelsariaClient client, int status) {
    }
}

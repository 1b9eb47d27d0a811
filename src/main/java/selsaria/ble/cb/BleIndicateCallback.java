package selsaria.ble.cb;

import selsaria.ble.exception.BleException;

/**
 * Values indicated on the characteristic whose UUID getCharacteristicUuid names.
 */
public interface BleIndicateCallback {
    void onFailure(BleException exception);

    String getCharacteristicUuid();

    void onCharacteristicChanged(byte[] data);
}

package selsaria.ble.cb;

import selsaria.ble.exception.BleException;

/**
 * Values notified on the characteristic whose UUID getCharacteristicUuid names.
 */
public interface BleNotifyCallback {
    void onFailure(BleException exception);

    String getCharacteristicUuid();

    void onCharacteristicChanged(byte[] data);
}

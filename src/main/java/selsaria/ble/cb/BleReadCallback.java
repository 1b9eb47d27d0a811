/*
 * Receives either the bytes of a characteristic read or the exception that ended it.
 */
package selsaria.ble.cb;

import selsaria.ble.exception.BleException;

/**
 * Answer to BleOperations.readCharacteristic.
 */
public interface BleReadCallback {
    void onFailure(BleException exception);

    void onReadSuccess(byte[] data);
}

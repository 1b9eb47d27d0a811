package selsaria.ble.cb;

import selsaria.ble.exception.BleException;

/**
 * Answer to BleOperations.writeCharacteristic; current and total count the packets written.
 */
public interface BleWriteCallback {
    void onFailure(BleException exception);

    void onWriteSuccess(int current, int total, byte[] justWrite);
}

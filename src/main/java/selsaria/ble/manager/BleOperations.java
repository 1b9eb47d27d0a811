/*
 * Contract for GATT-server operations on one connection: connecting, enabling notification or
 * indication with a callback, reading and writing characteristics by service and characteristic
 * UUID strings, and closing or disconnecting. Only the two disable methods return a boolean
 * result; the read, write and enable methods take callbacks.
 */
package selsaria.ble.manager;

import selsaria.ble.cb.BleIndicateCallback;
import selsaria.ble.cb.BleNotifyCallback;
import selsaria.ble.cb.BleReadCallback;
import selsaria.ble.cb.BleWriteCallback;

/**
 * 操作Gatt Server
 */
public interface BleOperations {

    void connect();

    void enableIndication(BleIndicateCallback callback, String serviceUUID, String characterUUID);

    void enableNotification(BleNotifyCallback callback, String serviceUUID, String characterUUID,boolean isWrite);

    void readCharacteristic(String serviceUUID, String characterUUID, BleReadCallback callback);

    boolean disableNotification(String serviceUUID, String characterUUID, boolean isWrite);

    void writeCharacteristic(String serviceUUID, String characterUUID, byte[] data, BleWriteCallback callback);

    void close();

    void disconnect();

    boolean disableIndication(String serviceUUID, String characterUUID, boolean isWrite);
}

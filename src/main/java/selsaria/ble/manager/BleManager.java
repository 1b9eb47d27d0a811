/*
 * Front for one BLE device connection: the constructor builds a BleConnection from the context,
 * device, address and service UUIDs, and every other method forwards to it. The most recently
 * constructed manager is stored in a static field, so getInstance returns null before the first
 * construction and the latest manager after it. Characteristic operations check their arguments
 * first and report problems through the callback's onFailure with a DescriptionException, while a
 * null callback is thrown as IllegalArgumentException.
 */
package selsaria.ble.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import selsaria.ble.cb.BleCallback;
import selsaria.ble.cb.BleIndicateCallback;
import selsaria.ble.cb.BleNotifyCallback;
import selsaria.ble.cb.BleReadCallback;
import selsaria.ble.cb.BleWriteCallback;
import selsaria.ble.cb.BusinessCallback;
import selsaria.ble.exception.DescriptionException;
import selsaria.ble.params.SelsariaConfigureParams;
import selsaria.ble.params.ServiceUuid;

/**
 * 管理蓝牙连接操作
 */
public class BleManager {
    /**
     * library version
     */
    public static final String VERSION = "1.0.5";
    /**
     * 静态对象
     */
    public static BleManager instance;
    /**
     * Created in the constructor; every method below forwards its work to this object.
     */
    public BleConnection connection;

    public BleManager(Context context, BluetoothDevice device, String address, ServiceUuid uuid) {
        connection = new BleConnection(this,context, device, address, uuid);
        // Overwrites any earlier manager, so after a second construction getInstance returns the
        // new one.
        instance = this;
    }

    public static BleManager getInstance() {
        return instance;
    }

    public void setGattCallback(BluetoothGattCallback callback) {
        connection.setCustomGattCallback(callback);
    }

    public void disconnect() {
        connection.disconnect();
    }

    public void connect() {
        connection.connect();
    }

    public BluetoothGatt getGatt() {
        return connection.getGatt();
    }

    /**
     * Reports the connection's packet size, which writeCharacteristic uses as the upper limit for
     * data length.
     */
    public int getMtu() {
        return connection.getPacketSize();
    }

    public void requestDeviceStatus() {
        connection.requestDeviceStatusAsync();
    }

    public void requestWifiList() {
        connection.requestWifiScanAsync();
    }

    /**
     * Sends the same device-status request as requestStatus and requestDeviceStatus.
     */
    public void requestWifiStatus() {
        connection.requestDeviceStatusAsync();
    }

    public void requestVersion() {
        connection.requestDeviceVersionAsync();
    }

    public void requestCustomData() {
        connection.postCustomDataAsync();
    }

    public void requestCtrlData() {
        connection.postSecurityDataAsync();
    }

    public void requestStatus() {
        connection.requestDeviceStatusAsync();
    }

    public void close() {
        connection.close();
    }

    public void setBleCallback(BleCallback callback) {
        connection.setCallback(callback);
    }

    /**
     * Makes the same call as writeCustomData: the bytes are posted asynchronously through the
     * connection.
     */
    public void writeData(byte[] data) {
        connection.postPayloadAsync(data);
    }


    //--------------蓝牙相关操作----------------

    public void setBusinessCallback(BusinessCallback callback) {
        connection.setBusinessCallback(callback);
    }

    /**
     * Returns false without touching the connection when device is null. Otherwise it returns the
     * result of disabling indication on the given write characteristic with isWrite false.
     */
    public boolean disconnectDevice(BluetoothDevice device,String serviceUUID, String writeUUID) {
        if (device == null)
            return false;
        return connection.disableIndication(serviceUUID, writeUUID, false);
    }

    public void release() {
        connection.release();
    }
    /**
     * 配置blufi
     *
     * @param params The value of {@link SelsariaConfigureParams}.
     */
    public void configure(SelsariaConfigureParams params) {
        connection.configure(params);
    }

    public void setMtu(int mtu) {
        connection.updateMtu(mtu);
    }

    public void writeCustomData(byte[] customData) {
        connection.postPayloadAsync(customData);
    }

    /**
     * The offset is handed unchanged to the connection's postCustomDataWithType.
     */
    public void writeDataAt(byte[] data, int offset) {
        connection.postCustomDataWithType(data, offset);
    }

    /**
     * A null callback throws IllegalArgumentException before any other check. A null device is
     * reported through onFailure, and nothing is read.
     */
    public void readCharacteristic(BluetoothDevice device, String serviceUUID, String characteristicUUID, BleReadCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("BleReadCallback can not be Null!");
        if (device == null) {
            callback.onFailure(new DescriptionException("This device is not connected!"));
            return;
        }
        connection.readCharacteristic(serviceUUID, characteristicUUID, callback);
    }

    /**
     * Checks run in the order callback, data, device, then length, and the first failure stops the
     * call. For example, if getMtu returns 20, a 21-byte array fails with the split-write
     * description and is never sent, while exactly 20 bytes are passed on.
     */
    public void writeCharacteristic(BluetoothDevice device, String serviceUUID, String characteristicUUID, byte[] data, BleWriteCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("BleWriteCallback can not be Null!");
        if(data == null){
            callback.onFailure(new DescriptionException("data is Null!"));
            return;
        }
        if (device == null) {
            callback.onFailure(new DescriptionException("This device not connect!"));
            return;
        }
        if (data.length > getMtu()) {
            callback.onFailure(new DescriptionException("Be careful: data's length beyond MTU so use spilt write!"));
            return;
        }
        connection.writeCharacteristic(serviceUUID, characteristicUUID, data, callback);
    }

    /**
     * Only the callback is checked here; the request goes to the connection with isWrite set to
     * true.
     */
    public void enableNotification(BluetoothDevice device, String serviceUUID, String characteristicUUID, BleNotifyCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        connection.enableNotification(callback, serviceUUID, characteristicUUID,true);
    }
    public void enableNotify(BluetoothDevice device, String serviceUUID, String characteristicUUID,boolean useWrite ,BleNotifyCallback callback) {

    }

    public void enableIndication(BluetoothDevice device, String serviceUUID, String characteristicUUID, BleIndicateCallback callback) {
        if (callback == null)
            throw new IllegalArgumentException("BleIndicateCallback can not be Null!");
        if (device == null) {
            callback.onFailure(new DescriptionException("This device not connect!"));
            return;
        }
        connection.enableIndication(callback, serviceUUID, characteristicUUID);
    }

    /**
     * Returns false for a null device; otherwise it returns the connection's result with isWrite
     * false.
     */
    public boolean disableNotification(BluetoothDevice device, String serviceUUID, String characteristicUUID) {
        if (device == null)
            return false;
        return connection.disableNotification(serviceUUID, characteristicUUID, false);
    }
}

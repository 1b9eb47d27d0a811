/*
 * Thin facade over SelsariaProtocol. The constructor creates one protocol bound to this client,
 * the context and the device, and each public method passes its arguments to the matching protocol
 * method without any checks of its own.
 */
package selsaria.espressif.protocol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;

import selsaria.espressif.SelsariaCallback;
import selsaria.ble.params.SelsariaConfigureParams;

/**
 * BLE to config device for network.<br>
 * <p>It can operate device such as
 * <ul>
 *     <li>{@link #requestDeviceVersion()}</li>
 *     <li>{@link #requestDeviceStatus()}</li>
 *     <li>{@link #requestWifiList()}</li>
 *     <li>{@link #configure(SelsariaConfigureParams)}</li>
 *     <li>etc.</li>
 * </ul>
 * <p>and get response from {@link SelsariaCallback}.</p>
 */
public class SelsariaClient {

    public static final String VERSION = "2.3.7";

    /**
     * Final and assigned once, so every method of this client works through the same protocol
     * object.
     */
    public final SelsariaProtocol protocol;

    /**
     * The protocol receives a reference to this client along with the context and the device.
     */
    public SelsariaClient(Context context, BluetoothDevice bleDevice) {
        protocol = new SelsariaProtocol(this,context, bleDevice);
    }

    public void setAcknowledge(boolean ack) {
        protocol.setAcknowledge(ack);
    }

    public void connect() {
        protocol.connect();
    }

    public void disconnect() {
        protocol.disconnect();
    }

    public void negotiateSecurity() {
        protocol.negotiateSecurity();
    }

    public void requestDeviceVersion() {
        protocol.requestDeviceVersion();
    }

    public void requestWifiList() {
        protocol.requestWifiList();
    }

    public void requestWifiStatus() {
        protocol.requestWifiStatus();
    }

    public void setGattCallback(BluetoothGattCallback gattCallback) {
        protocol.setGattCallback(gattCallback);
    }

    public void setSelsariaCallback(SelsariaCallback mCallback) {
        protocol.setSelsariaCallback(mCallback);
    }

    /**
     * Passes the size on without any range check.
     */
    public void setPacketSize(int packetSize) {
        protocol.setPacketSize(packetSize);
    }

    /**
     * Passes the value on as a long, unlike sendData, which takes a byte array.
     */
    public void sendCustomData(long data) {
        protocol.sendCustomData(data);
    }

    public void requestDeviceStatus() {
        protocol.requestDeviceStatus();
    }

    public void configure(SelsariaConfigureParams params) {
        protocol.configure(params);
    }

    public void sendData(byte[] datas) {
        protocol.sendData(datas);
    }
}

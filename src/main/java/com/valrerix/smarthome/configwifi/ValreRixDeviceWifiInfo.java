/*
 * Holds a Bluetooth device for the WiFi configuration code, as a public mutable field.
 */
package com.valrerix.smarthome.configwifi;

import android.bluetooth.BluetoothDevice;

/**
 * 设备bluetoothDevice
 */
public class ValreRixDeviceWifiInfo {
    public BluetoothDevice bluetoothDevice;
}

package selsaria.ble.entity;

/**
 * A device that a scan reports to ScanCallback.onDeviceFound.
 */
public class BleDevice {
}

package selsaria.ble.scan;

import selsaria.ble.entity.BleDevice;

/**
 * 扫描回调
 */
public interface ScanCallback {
    /**
     * 扫描到新设备的回调
     * @param device BleDevice
     */
    void onDeviceFound(BleDevice device);
    /**
     * 扫描结束回调
     * @param timeout 超时与否
     */
    void onScanFinished(boolean timeout);

}

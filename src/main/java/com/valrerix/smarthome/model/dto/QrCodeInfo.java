/*
 * Holds a scanned QR code's type code, its raw content, and one payload slot for each kind of
 * code.
 */
package com.valrerix.smarthome.model.dto;

/**
 * 二维码信息
 */
public class QrCodeInfo {
    public int codeType;
    public String content;
    public FamilyQrCodeInfo familyInfo;
    public NDeviceQrCodeInfo nDeviceInfo;
    public DeviceQrCodeInfo deviceInfo;
    public EZQrCodeInfo ezInfo;//萤石设备二维码
}

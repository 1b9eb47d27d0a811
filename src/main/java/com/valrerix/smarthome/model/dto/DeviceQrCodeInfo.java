package com.valrerix.smarthome.model.dto;

/**
 * What the QR code of a device says: its type, serial, IEEE address and the code's expiry.
 */
public class DeviceQrCodeInfo {
    public int codeType;
    public int deviceType;
    public long expireTime;
    public long ieee;
    public String qrCode;
    public String serial;
}

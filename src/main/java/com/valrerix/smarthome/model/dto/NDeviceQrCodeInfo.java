package com.valrerix.smarthome.model.dto;

/**
 * A device's QR code of the new layout: the whole code is its serial, and NDeviceQrCodeUtils
 * fills the parts it holds (company, device type G/D, category, production time and batch,
 * validation and random codes).
 */
public class NDeviceQrCodeInfo {

    public String serial;
    public String company;
    public String deviceType;
    public int deviceCategory;
    public String productionTime;
    public String productionBatch;
    public String validateCode;
    public String randomCode;

    public NDeviceQrCodeInfo(String serial) {
        this.serial = serial;
    }
}

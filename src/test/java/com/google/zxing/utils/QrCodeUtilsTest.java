package com.google.zxing.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valrerix.smarthome.model.dto.NDeviceQrCodeInfo;

import org.junit.Test;

/** A scanned code of the new layout is told a gateway by its device type, G for a gateway, D for a device. */
public class QrCodeUtilsTest {

    @Test
    public void aGatewayCodeIsToldFromADeviceCode() {
        NDeviceQrCodeInfo gateway = new NDeviceQrCodeInfo("HYG0E2401AX3F9K2");
        gateway.deviceType = "G";
        NDeviceQrCodeInfo device = new NDeviceQrCodeInfo("HYD0E2401AX3F9K2");
        device.deviceType = "D";

        assertTrue(QrCodeUtils.isGateWay(gateway));
        assertFalse(QrCodeUtils.isGateWay(device));
    }
}

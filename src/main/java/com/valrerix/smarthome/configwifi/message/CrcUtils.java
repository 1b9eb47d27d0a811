package com.valrerix.smarthome.configwifi.message;

/**
 * CRC-16 (polynomial 0xA001 reflected, initial value 0xFFFF) closing the Wi-Fi configuration frames.
 */
public class CrcUtils {

    public static int calculate(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    public static int calcCrc(byte[] data) {
        return calculate(data);
    }

    /**
     * The CRC as four uppercase hex digits, high byte first.
     */
    public static String getCRC(byte[] data) {
        return String.format("%04X", calculate(data));
    }
}

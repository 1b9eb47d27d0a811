package com.valrerix.smarthome.configwifi.message;

import java.nio.charset.StandardCharsets;

/**
 * Bit and byte helpers of the Wi-Fi configuration frames (BLE packets, SmartConfig data codes).
 */
public class ByteUtil {

    public static byte setBit(byte value, int bit) {
        return (byte) (value | (1 << bit));
    }

    public static byte clearBit(byte value, int bit) {
        return (byte) (value & ~(1 << bit));
    }

    public static int setBit(int value, int bit) {
        return value | (1 << bit);
    }

    /**
     * 1 when the bit is set, else 0.
     */
    public static int getBit(int value, int bit) {
        return (value >> bit) & 1;
    }

    /**
     * The byte read as unsigned, 0 to 255.
     */
    public static Integer toInteger(Byte value) {
        return value & 0xFF;
    }

    /**
     * The UTF-8 bytes of the text.
     */
    public static byte[] getBytesByString(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return getBytesByString(text);
    }

    public static byte[] toByteArray(String text) {
        return getBytesByString(text);
    }

    public static byte[] stringToBytes(String text) {
        return getBytesByString(text);
    }

    /**
     * high is the upper byte: (0x01, 0x02) gives 0x0102.
     */
    public static int combine2bytesToU16(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * Lowercase hex without padding: 0x0A gives "a".
     */
    public static String convertByte2HexString(byte b) {
        return Integer.toHexString(b & 0xFF);
    }
}

package com.valrerix.smarthome.utils;

/**
 * Conversions between ints and big-endian bytes, as the device values are laid out (a device or
 * appliance value is 4 bytes, the first at index 0 the highest; a command is often 3 value bytes
 * followed by one command byte). The screens know the same conversions under several names: each
 * name below forwards to one of the few that do the work.
 */
public class ByteUtils {

    /** The low {@code count} bytes of the value, highest first. */
    public static byte[] toBytes(int value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = (byte) (value >>> (8 * (count - 1 - i)));
        }
        return bytes;
    }

    /** The value of {@code length} bytes from {@code offset}, highest first, unsigned. */
    public static int bytesToInt(byte[] bytes, int offset, int length) {
        int value = 0;
        for (int i = offset; i < offset + length; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    public static int bytesToInt(byte[] bytes) {
        return bytesToInt(bytes, 0, bytes.length);
    }

    /** Lower-case hex, two digits a byte. */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    // 4 bytes
    public static byte[] intToBytes(int value) { return toBytes(value, 4); }
    public static byte[] toBytes(int value) { return toBytes(value, 4); }
    public static byte[] toByteArray(int value) { return toBytes(value, 4); }
    public static byte[] valueToBytes(int value) { return toBytes(value, 4); }

    // 3 bytes (the value part of a command, or an RGB colour without its alpha)
    public static byte[] intToThreeBytes(int value) { return toBytes(value, 3); }
    public static byte[] intTo3Bytes(int value) { return toBytes(value, 3); }
    public static byte[] int24ToBytes(int value) { return toBytes(value, 3); }
    public static byte[] toThreeBytes(int value) { return toBytes(value, 3); }
    public static byte[] toValueBytes(int value) { return toBytes(value, 3); }
    public static byte[] encodeInt(int value) { return toBytes(value, 3); }
    public static byte[] colorToBytes(int color) { return toBytes(color, 3); }

    // 2 bytes and 1 byte (lengths in the Wi-Fi configuration frames)
    public static byte[] intToTwoBytes(int value) { return toBytes(value, 2); }
    public static byte[] int16ToByteArray(int value) { return toBytes(value, 2); }
    public static byte[] lengthToBytes(int value) { return toBytes(value, 1); }
    public static byte intToByte(int value) { return (byte) value; }
    public static byte toByte(int value) { return (byte) value; }

    // back to an int
    public static int toInt(byte[] bytes, int offset, int length) { return bytesToInt(bytes, offset, length); }
    public static int toInt(byte[] bytes) { return bytesToInt(bytes, 0, bytes.length); }
    public static int bytesToIntAt(byte[] bytes, int offset, int length) { return bytesToInt(bytes, offset, length); }
    public static int rangeToInt(byte[] bytes, int offset, int length) { return bytesToInt(bytes, offset, length); }
}

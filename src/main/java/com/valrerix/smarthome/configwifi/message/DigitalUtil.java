/*
 * Static helpers that turn numbers into byte arrays, move between bytes and hex, decimal or binary
 * text, find a byte pattern in a buffer and compute an 8-bit CRC. The only shared state is the
 * constant digit table. hexCharToInt and unsignedByte are the building blocks for the hex parsers
 * and the CRC. Short and int encodings are big-endian, while the long encoding is little-endian.
 */
package com.valrerix.smarthome.configwifi.message;

import java.util.Locale;

public class DigitalUtil {
    /**
     * Uppercase ASCII digits indexed by nibble value 0 to 15, used by bytesToHex.
     */
    public static final byte[] HEX_DIGITS = "0123456789ABCDEF".getBytes();


    /**
     * Big-endian: 0x1234 gives {0x12, 0x34}; the mask drops the sign bits added when the short is
     * promoted to int.
     */
    public static byte[] shortToBytes(short value) {
        byte[] b = new byte[2];
        for (int i = 0; i < 2; i++) {
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((value >>> offset) & 0xFF);
        }
        return b;
    }

    /**
     * Little-endian, lowest byte first: 0x0102L gives {0x02, 0x01, 0, 0, 0, 0, 0, 0}.
     */
    public static byte[] longToBytes(long l) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = new Long(l & 0xff).byteValue();
            l = l >> 8;
        }
        return b;
    }

    /**
     * Big-endian: 0x01020304 gives {1, 2, 3, 4}.
     */
    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * Each pair of characters becomes one byte, so "1A2B" gives {0x1A, 0x2B}. Halving the length
     * drops a trailing odd character, and an empty string yields a one-element array holding 0.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString.length() == 0) return new byte[1];
        byte[] ret = new byte[hexString.length() / 2];
        for (int i = 0; i < ret.length; i++){
            char high = hexString.charAt(i * 2);
            char low = hexString.charAt(i * 2 + 1);
            ret[i] = (byte) ((hexCharToInt(high) << 4) | hexCharToInt(low));
        }
        return ret;
    }

    /**
     * Fills a fixed-size array from the start of hex and leaves unfilled bytes at 0, so "0A" with
     * length 3 gives {0x0A, 0, 0}. Input beyond length bytes is never read.
     */
    public static byte[] hexStringToBytesWithLength(String hex, int length) {
        if (hex.length() == 0) return new byte[length];
        byte[] ret = new byte[length];
        int index = 0;
        for (int i = 0; i < ret.length; i++){
            if(index<hex.length()){
                char high = hex.charAt(index++);
                char low = hex.charAt(index++);
                ret[i] = (byte) ((hexCharToInt(high) << 4) | hexCharToInt(low));
            }
        }
        return ret;
    }

    /**
     * Each two-digit decimal pair becomes one byte, so "1234" gives {12, 34}; the extra i++
     * advances two characters per byte.
     */
    public static byte[] decimalStringToBytes(String decimalStr) {
        byte[] retBytes = new byte[decimalStr.length() / 2];
        int index = 0;
        for (int i = 0; i < decimalStr.length(); i++) {
            String str = decimalStr.substring(i, i + 2);
            retBytes[index++] = (byte) Integer.parseInt(str);
            i++;
        }
        return retBytes;
    }



    // Returns the first position in [offset, curPos) at which dest starts in data, or -1.
    public static int indexOfBytes(byte[] data, byte[] dest, int offset, int curPos) {
        // A null pattern counts as matched at the starting offset.
        if (dest == null) {
            return offset;
        }

        int len1 = data.length;
        int len2 = dest.length;

        int i, j;

        // Only start positions are bounded by curPos; a match that begins before it may run past
        // it, up to the end of data.
        while (offset < len1 && offset < curPos) {
            i = offset;
            j = 0;

            while (data[i] == dest[j]) {

                if (++j >= len2)
                    return offset;

                i++;
                // A partial match that reaches the end of data is abandoned, and the scan moves to
                // the next start position.
                if (i >= len1)
                    break;
            }

            offset++;
        }
        return -1;
    }

    public static int unsignedByte(byte value) {
        return value & 0xFF;
    }


    /**
     * Letters of either case map to 10 to 15 and digits to 0 to 9, so 'b' gives 11; the final mask
     * keeps every result within 0 to 15.
     */
    public static int hexCharToInt(char c) {
        int value;
        if (c >= 'a') {
            value = c - 'a' + 10;
        } else if (c >= 'A') {
            value = c - 'A' + 10;
        } else {
            value = c - '0';
        }
        return value & 0x0F;
    }

    // CRC-8 with the reflected polynomial 0x8C over the first len bytes.
    public static int crc8(byte[] hexArray, int len) {
        // Starts from 0 with no final XOR. For the single byte 0x01 the eight shift steps give
        // 0x5E, and the result always fits in 8 bits.
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc = crc ^ unsignedByte(hexArray[i]);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x01) != 0) {
                    crc = (crc >> 1) ^ 0x8C;
                } else {
                    crc = (crc >> 1);
                }
            }
        }
        return crc;
    }

    public static Integer hexToInteger(String hexString) {
        return Integer.parseInt(hexString, 16);
    }

    public static Long hexToLong(String hexString) {
        return Long.parseLong(hexString, 16);
    }

    public static String bytesToHex(byte[] data) {
        // Two output characters per input byte; the 0xFF mask treats bytes as unsigned, so (byte)
        // 0xAB gives "AB".
        byte[] hex = new byte[data.length * 2];
        int index = 0;
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            hex[index++] = HEX_DIGITS[v >> 4 & 0x0F];
            hex[index++] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hex);
    }

    /**
     * Gives the same uppercase text as bytesToHex, padding single-digit values so that 0x0F
     * becomes "0F".
     */
    public static String bytesToHexString(byte[] bytes) {
        String hexString = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            hexString += hex.toUpperCase(Locale.getDefault());
        }
        return hexString;
    }

    /**
     * Expands each hex digit to four bits, so "A3" gives "10100011"; null or empty input yields
     * null.
     */
    public static String hexStringToBinary(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hexString.length(); i++) {
            String fourByte = hexString.substring(i, i + 1);
            String binaryStr = Integer.toBinaryString(Integer.parseInt(fourByte, 16));
            while (binaryStr.length() < 4) {
                binaryStr = "0" + binaryStr;
            }
            sb.append(binaryStr);
        }
        return sb.toString();
    }

    /**
     * Reverses the order of two-character groups, so "A1B2C3" gives "C3B2A1", which flips the byte
     * order of a hex string.
     */
    public static String reverseHexPairs(String str) {
        String ret = "";
        int length = str.length();
        for (int index = 0; index < length; index = index + 2) {
            String item = str.substring(index, index + 2);
            ret = item + ret;
        }
        return ret;
    }

    public static String intToHexString(int i) {
        String hexString = Integer.toHexString(i);
        hexString = hexString.toLowerCase();
        return hexString;
    }

    /**
     * Lowercase hex padded with zeros to at least four digits: 255 gives "00ff", while 0x12345
     * stays "12345".
     */
    public static String intToPaddedHex(int deviceId) {
        String hex = intToHexString(deviceId);
        hex = padLeft(hex, 4);
        return hex;
    }

    /**
     * Never truncates; a string already at or over length comes back unchanged.
     */
    public static String padLeft(String s, int length) {
        String leftString = "";
        int len = s.length();
        if (len < length) {
            for (int i = 0; i < length - len; i++) {
                leftString += "0";
            }
        }
        return leftString + s;
    }
}

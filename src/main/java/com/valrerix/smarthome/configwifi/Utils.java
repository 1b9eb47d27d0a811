/*
 * Converts a byte array to uppercase hex, two digits per byte, so bytes 0x0A and 0xFF give 0AFF
 * and an empty array gives an empty string.
 */
package com.valrerix.smarthome.configwifi;

public class Utils {

    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes into 0..255, so -1 prints as FF.
            String byteHex = Integer.toHexString(bytes[i] & 0xFF);
            if (byteHex.length() == 1)
                byteHex = '0' + byteHex;
            hex = hex + byteHex.toUpperCase();
        }
        return hex;
    }

}

/*
 * Builds an authorization value: the secret's MD5 digest as 32 lowercase hex characters, joined to
 * appid with a colon, then Base64-encoded.
 */
package com.valrerix.smarthome.model.http;

import com.valrerix.smarthome.utils.Base64;

import java.security.MessageDigest;

public class AuthorizationHelper {

    /**
     * Any exception, for example from a null appSecret, is caught and yields "". A null appid
     * becomes the text "null" through the "" + appid concatenation.
     */
    public static String buildAuthorization(String appid, String appSecret){
        try {

            MessageDigest instance = MessageDigest.getInstance("MD5");

            StringBuffer stringBuilder = new StringBuffer();

            byte[] digest = instance.digest(appSecret.getBytes("UTF-8"));
            for (int i = 0; i < 16; i++) {
                stringBuilder.append(byteToHex(digest[i]));
            }

            return Base64.encode(String.format("%s:%s", "" + appid, stringBuilder.toString()).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String byteToHex(byte b){
        char[] hex = new char[2];
        char[] lookup = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        // Masking turns a negative byte such as -1 into 255, which yields "ff" instead of a
        // negative array index.
        int v = b & 0xFF;
        hex[0] = lookup[v >>> 4];
        hex[1] = lookup[v & 0xF];
        return new String(hex);
    }
}

package com.valrerix.smarthome.utils;

/**
 * Masks parts of texts shown on screen.
 */
public class StringReplaceUtil {

    /**
     * Hides the middle four digits of a phone number: 13812345678 becomes 138****5678. Numbers
     * shorter than eight digits are returned as they are.
     */
    public static String hidePhoneNumber(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}

package com.valrerix.smarthome.app;

import com.google.gson.Gson;
import com.valrerix.smarthome.model.entity.DeviceInfoEntity;
import com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo;

import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App-wide helpers: random strings for request encryption (IV, salt, key), input rules for phone
 * numbers and passwords, and the JSON form of a nano message's extras map.
 */
public final class AppConstant {
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6 to 16 characters, with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,16}$");

    private AppConstant() {
    }

    public static String generateRandomAlphanumeric16() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    public static String generateIv() {
        return generateRandomAlphanumeric16();
    }

    public static String createIv() {
        return generateRandomAlphanumeric16();
    }

    public static String getRandomKey() {
        return generateRandomAlphanumeric16();
    }

    /** Four random digits, added to a share link's title to tell links apart. */
    public static String generateRandomDigits() {
        return String.format("%04d", RANDOM.nextInt(10000));
    }

    public static String getShareTitleSuffix() {
        return generateRandomDigits();
    }

    /** The JSON object of the map, or "" for a null or empty map. */
    public static String mapToJson(Map<?, ?> map) {
        return map == null || map.isEmpty() ? "" : new Gson().toJson(map);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean checkPassword(String password) {
        return isValidPassword(password);
    }

    /**
     * The text of a timer's action as the action screen builds it: action 0 is on/off (param 1 on,
     * 0 off), for a dimming light (sub type 3) param is the brightness, 501 the default one;
     * action 1 is the colour temperature level; action 2 a colour (param 0 off).
     */
    public static String describeDeviceState(DeviceInfoEntity device, DeviceRuleInfo rule) {
        if (rule == null) {
            return "";
        }
        int param = rule.getParam();
        switch (rule.getAction()) {
            case 0:
                if (param == 0) {
                    return "关闭";
                }
                return device.getSubType() != 3 || param == 501 ? "打开" : "亮度" + param + "%";
            case 1:
                return "色温" + param + "%";
            case 2:
                return param == 0 ? "关闭" : "彩光";
            default:
                return "";
        }
    }
}

/*
 * Validates a 16-character device QR string, splits it into an NDeviceQrCodeInfo, and derives a
 * device type, IEEE number and serial from a QrCodeInfo. parseContent trims the input, checks its
 * length and recomputes a check character from the other 15 characters. Only after that does it
 * cut the string into fixed-width fields sized by the constants below. The lookup helpers branch
 * on codeType 6, 5, 2 and 1 to pick which nested info object to read, and return -1 or null for
 * other values.
 */
package com.google.zxing.utils;

import android.text.TextUtils;

import com.valrerix.smarthome.model.dto.NDeviceQrCodeInfo;
import com.valrerix.smarthome.model.dto.QrCodeInfo;

public class NDeviceQrCodeUtils {

    public static final int DEVICE_CATEGORY_LENGTH = 2;

    public static final int COMPANY_HY_LENGTH = 2;

    public static final int GATEWAY_DEVICE_LENGTH = 1;

    public static final int PRODUCTION_TIME_LENGTH = 4;

    public static final int PRODUCTION_BATCH_LENGTH = 1;

    /**
     * 二维码字符串的长度.
     */
    public static final int DEVICE_QR_CODE_INFO_LENGTH = 16;

    /**
     * 校验码长度.
     */
    public static final int VALIDATE_CODE_LENGTH = 1;

    /**
     * 校验码位置.
     */
    public static final int VALIDATE_CODE_POSITION = 10;

    public static final int VALIDATE_CODE_RELATION_KEY_LENGTH = 10;

    /**
     * 随机码长度.
     */
    public static final int RANDOM_CODE_LENGTH = 5;

    /**
     * HASH 码表.
     */
    public static final char HASH_CODE[] = new char[]{
            0x47, 0x58, 0x4E, 0x54, 0x44,
            0x49, 0x4B, 0x41, 0x43, 0x53,
            0x46, 0x4C, 0x55, 0x42, 0x56,
            0x4A, 0x52, 0x51, 0x48, 0x5A,
            0x45, 0x57, 0x4D, 0x59, 0x50};

    public static NDeviceQrCodeInfo parseContent(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new RuntimeException("二维码内容不能为空");
        }
        // Trimming happens before the length check, so surrounding whitespace does not count
        // toward the 16 characters.
        value = value.trim();
        // 新二维码信息一定是 16位.
        if (value.length() != NDeviceQrCodeUtils.DEVICE_QR_CODE_INFO_LENGTH) {
            throw new RuntimeException("二维码长度不正确");
        }
        // Sums the char codes of every position except index 10, which holds the check character
        // itself. For example, a sum of 1000 gives 1000 % 25 = 0, so the expected check character
        // is HASH_CODE[0]. A mismatch throws before any field is parsed.
        int sum = 0;
        for (int i = 0; i < DEVICE_QR_CODE_INFO_LENGTH; i++) {
            char tempItem = value.charAt(i);
            if (i == VALIDATE_CODE_POSITION) {
                continue;
            } else {
                sum += (int) tempItem;
            }
        }
        int hashCodeLenth = HASH_CODE.length;
        int position = sum % hashCodeLenth;
        char validateCode = HASH_CODE[position];
        if (validateCode != value.charAt(VALIDATE_CODE_POSITION)) {
            throw new RuntimeException("无效二验证码");
        }
        try {
            NDeviceQrCodeInfo deviceQrCodeInfo = new NDeviceQrCodeInfo(value);
            // Field offsets are: company 0-2, device type 2-3, category 3-5, production time 5-9,
            // batch 9-10, check character 10-11, random code 11-16. The widths add up to exactly
            // 16 and place the check character at VALIDATE_CODE_POSITION, so changing one length
            // shifts every later field.
            int s1 = 0;
            int e1 = COMPANY_HY_LENGTH;
            deviceQrCodeInfo.company = value.substring(s1, e1);

            int s2 = e1;
            int e2 = s2 + GATEWAY_DEVICE_LENGTH;
            deviceQrCodeInfo.deviceType = value.substring(s2, e2);

            int s3 = e2;
            int e3 = s3 + DEVICE_CATEGORY_LENGTH;
            // The category is two hexadecimal digits, so it ranges from 0 to 255; "0E" gives 14. A
            // non-hex pair throws NumberFormatException, which the catch below rethrows unchanged.
            deviceQrCodeInfo.deviceCategory = Integer.parseInt(value.substring(s3, e3), 16);

            int s4 = e3;
            int e4 = s4 + PRODUCTION_TIME_LENGTH;
            deviceQrCodeInfo.productionTime = value.substring(s4, e4);

            int s5 = e4;
            int e5 = s5 + PRODUCTION_BATCH_LENGTH;
            deviceQrCodeInfo.productionBatch = value.substring(s5, e5);

            int s6 = e5;
            int e6 = s6 + VALIDATE_CODE_LENGTH;
            deviceQrCodeInfo.validateCode = value.substring(s6, e6);

            int s7 = e6;
            int e7 = s7 + RANDOM_CODE_LENGTH;
            deviceQrCodeInfo.randomCode = value.substring(s7, e7);
            return deviceQrCodeInfo;
        } catch (Exception e) {
            throw e;
        }
    }

    public static boolean isNewDeviceQrCodeInfo(QrCodeInfo info) {
        return info.codeType == 6;
    }

    public static final String DEVICE_CODE = "D";

    public static final String GATEWAY_CODE = "G";

    public static boolean isGateWay(NDeviceQrCodeInfo deviceQrCodeInfo) {
        // The comparison is case sensitive and only "G" counts. Any other value, including
        // DEVICE_CODE or null, is not a gateway.
        if (GATEWAY_CODE.equals(deviceQrCodeInfo.deviceType)) {
            return true;
        }
        return false;
    }

    /**
     * 根据二维码的信息获取设备信息的类型.
     */

    public static int getDeviceTypeByQrCodeInfo(QrCodeInfo info) {
        // For codeType 6, a gateway is checked before the category. Otherwise category 14 or 0xE01
        // maps to 0xE01, and 15 or 0xF01 maps to 0xF01; a parsed "0E" (14) returns 0xE01. Any
        // other category is returned as is.
        if (info.codeType == 6) {
            if (isGateWay(info.nDeviceInfo)) {
                return 0xFC01;
            } else if (info.nDeviceInfo.deviceCategory == 14
                    || info.nDeviceInfo.deviceCategory == 0xE01) {
                return 0xE01;
            } else if (info.nDeviceInfo.deviceCategory == 15
                    || info.nDeviceInfo.deviceCategory == 0xF01) {
                return 0xF01;
            } else {
                return info.nDeviceInfo.deviceCategory;
            }
        } else if (info.codeType == 2) {
            // The same mapping as for codeType 6 is applied here to deviceInfo.deviceType when
            // codeType is 2.
            if (info.deviceInfo.deviceType == 0xE01
                    || info.deviceInfo.deviceType == 14) {
                return 0xE01;
            } else if (info.deviceInfo.deviceType == 0xF01
                    || info.deviceInfo.deviceType == 15) {
                return 0xF01;
            } else {
                return info.deviceInfo.deviceType;
            }
        } else if (info.codeType == 5) {
            return 0XFF01;
        } else {
            return -1;
        }
    }

    /**
     * 根据二维码信息获取IEEE.
     */
    public static long getIEEEByQrCodeInfo(QrCodeInfo info) {
        // codeType 6 gives -1, the same as unknown types.
        if (info.codeType == 6) {
            return -1;
        } else if (info.codeType == 1) {
            return info.deviceInfo.ieee;
        } else if (info.codeType == 2) {
            // For codeType 2, types 0xE01 or 14, and every unmatched type, parse the serial string
            // as a decimal long. A null or non-numeric serial prints the stack trace and returns
            // -1. Types 0xF01 or 15 return the stored ieee instead.
            if (info.deviceInfo.deviceType == 0XE01
                    || info.deviceInfo.deviceType == 14) {
                try {
                    return Long.parseLong(info.deviceInfo.serial);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            } else if (info.deviceInfo.deviceType == 0xF01
                    || info.deviceInfo.deviceType == 15) {
                return info.deviceInfo.ieee;
            } else {
                try {
                    return Long.parseLong(info.deviceInfo.serial);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * 根据二维码信息获取序列号.
     */
    public static String getSerialByQrCodeInfo(QrCodeInfo info) {
        // All four codeType 6 branches return nDeviceInfo.serial, and the isGateWay call requires
        // nDeviceInfo to be non-null.
        if (info.codeType == 6) {
            if (isGateWay(info.nDeviceInfo)) {
                return info.nDeviceInfo.serial;
            } else if (info.nDeviceInfo.deviceCategory == 14
                    || info.nDeviceInfo.deviceCategory == 0xE01) {
                return info.nDeviceInfo.serial;
            } else if (info.nDeviceInfo.deviceCategory == 15
                    || info.nDeviceInfo.deviceCategory == 0xF01) {
                return info.nDeviceInfo.serial;
            } else {
                return info.nDeviceInfo.serial;
            }
        } else if (info.codeType == 5) {
            // codeType 5 reads ezInfo.qrCode; every other codeType returns null.
            return info.ezInfo.qrCode;
        } else {
            return null;
        }
    }
}

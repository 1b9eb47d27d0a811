/*
 * Reads bit fields from an appliance's value: bit 0, a 2-bit field at bits 1-2, a 4-bit field at
 * bits 3-6, and three 5-bit fields at bits 7-11, 12-16 and 17-21. Each method shifts the field
 * down and masks it to its width.
 */
package com.valrerix.smarthome.utils.other;

import com.valrerix.smarthome.model.entity.ApplianceInfoEntity;

public class PelteZoInfoUtils {


    /**
     * 获取最低位
     */
    public static int getBit0(ApplianceInfoEntity applianceInfo) {
        int bicEP = applianceInfo.value;
        int bit0 = bicEP & 0x1;
        return bit0;
    }


    /**
     * 获取1到2位
     */
    public static int getBits1To2(ApplianceInfoEntity applianceInfo) {
        int bicEP = applianceInfo.value;
        int bit1to2 = (bicEP >> 1) & 0x3;
        return bit1to2;
    }

    /**
     * 获取3到6位
     */
    public static int getBits3To6(ApplianceInfoEntity applianceInfo) {
        int bicEP = applianceInfo.value;
        // For value 0x7F, bit 0 is 1, bits 1-2 give 3, and bits 3-6 give (0x7F >> 3) & 0xF = 15.
        int bits3to6 = (bicEP >> 3) & 0xF;
        return bits3to6;
    }

    /**
     * 获取7到11位
     */
    public static int getBits7To11(ApplianceInfoEntity applianceInfo) {
        int bicEP = applianceInfo.value;
        int bits7to11 = (bicEP >> 7) & 0x1f;
        return bits7to11;
    }

    /**
     * 获取12到16位
     */
    public static int getBits12To16(ApplianceInfoEntity applianceInfo) {
        int bicEP = applianceInfo.value;
        int bits12to16 = (bicEP >> 12) & 0x1f;
        return bits12to16;
    }


    /**
     * 获取17到21位
     */
    public static int getBits17To21(ApplianceInfoEntity applianceInfo) {

        int bicEP = applianceInfo.value;
        int bits17to21 = (bicEP >> 17) & 0x1f;
        return bits17to21;
    }


}

package com.valrerix.smarthome.utils.other;

public class DimmingLightUtils {

    public static final int MAX_CODE = 501;
    public static final int MIN_LEVEL = 1;
    public static final int STEP = 1;
    public static final int DEFAULT_BRIGHTNESS = 50;

    /**
     * 将设备状态code拆分为亮灯数量和亮灯等级
     * @param code 设备code
     * @return 包含两个元素的数组，第一个元素为亮灯数量（千位及以上），第二个元素为亮灯等级（百位）
     */
    public static int[] splitCode(int code) {

        // Integer division; code 3500 gives 3 lamps and level 5, and the tens and ones digits are
        // dropped.
        int lampCount = code / 1000; // 获取千位及以上的数字，即亮灯数量
        int lampLevel = (code % 1000) / 100; // 获取百位上的数字，即亮灯等级
        return new int[]{lampCount, lampLevel};
    }

    /**
     * Splits a gradual time in milliseconds into whole seconds and tenths of a second, the two
     * columns of the gradual time picker: 2500 gives {2, 5}.
     */
    public static int[] splitGradualTime(int millis) {
        return new int[]{millis / 1000, (millis % 1000) / 100};
    }

}

/*
 * Formats a duration in seconds as hours and minutes, and tests bit 24 of a valve flag.
 */
package com.valrerix.smarthome.utils.other;

public class HydrovalveDetectorUtils {

    /**
     * 计算时长
     */
    public static String formatDuration(int seconds) {
        // 计算总秒数
        int totalSeconds = seconds;
        // 计算小时、分钟和秒数
        int hours = totalSeconds / 3600;
        // Leftover seconds are dropped, so 3725 gives 1 hour 2 minutes.
        int minutes = (totalSeconds % 3600) / 60;


        // 返回格式化字符串

            return String.format("%d时%d分", hours, minutes);

    }

    /**
     *  检查 valveFlag 的第 24 位是否为 1
     */
    public static boolean isValveFlagSet(int valveFlag) {
        // 检查第 24 位是否为 1
        return ((valveFlag & 0x1000000) >> 24) == 1;
    }



}

/*
 * Device type codes, sent as two-digit strings.
 */
package cn.quarovia.nativelibs.command;

/**
 * 设备类型
 * 门铃    01
 * 猫眼    02
 * 门禁    03
 * 门锁    04
 */
public class DevConstants {

    public static class DEV_TYPE {
        public static final String DOOR_BELL = "01";
        public static final String CAT_EYES = "02";
        public static final String DOOR_CONTROL = "03";
        public static final String ONO_LOCK = "04";
        /**
         * Code 05 is not in the list in the class comment.
         */
        public static final String DSC = "05";
    }
}

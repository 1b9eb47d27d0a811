/*
 * Packs serial port settings into one int for a device, one byte per setting, from four enums
 * whose values are device codes rather than literal rates or counts. Each enum exposes its code
 * through getValue, which packSerialSettings shifts into place.
 */
package com.valrerix.smarthome.utils.other;

public class BaudRateUtils {

    /**
     * @param baudRate  波特率
     * @param dataBit   数据位
     * @param checkBit  校验位
     * @param stopBit   停止位
     */
    public static int packSerialSettings(BaudRate baudRate, DataBit dataBit, CheckBit checkBit, StopBit stopBit){
        // Stop bits go in bits 24-31, parity in 16-23, data bits in 8-15 and the baud code in 0-7.
        // For example, 9600 baud, 8 data bits, CheckBit_0 and StopBit_1 pack to 0x01000801. Any
        // null argument throws NullPointerException.
        int value = stopBit.getValue() << 24;
        value = checkBit.getValue() << 16 | value;
        value = dataBit.getValue() << 8 | value;
        return baudRate.getValue() | value;
    }




    /**
     * 波特率
     */
    public enum BaudRate {
        /**
         * Values are codes, not rates: BaudRate_9600 is 1 and BaudRate_2400 is 6, so the codes do
         * not follow rate order.
         */
        BaudRate_4800(0),
        BaudRate_9600(1),
        BaudRate_19200(2),
        BaudRate_38400(3),
        BaudRate_76800(4),
        BaudRate_115200(5),
        BaudRate_2400(6);

        public int value;

        // 构造函数
        BaudRate(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * 数据位
     */
    public enum DataBit {
        /**
         * Unlike the other enums, each value here is the data bit count itself.
         */
        DataBit_5(5),
        DataBit_6(6),
        DataBit_7(7),
        DataBit_8(8);

        public int value;

        // 构造函数
        DataBit(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * 校验位
     */
    public enum CheckBit {
        CheckBit_0(0),
        CheckBit_1(1),
        DataBit_2(2);

        public int value;

        // 构造函数
        CheckBit(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }

    /**
     * 停止位
     */
    public enum StopBit {
        StopBit_0(0),
        StopBit_1(1),
        StopBit_1_5(2),
        StopBit_2(3);

        public int value;

        // 构造函数
        StopBit(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }


}

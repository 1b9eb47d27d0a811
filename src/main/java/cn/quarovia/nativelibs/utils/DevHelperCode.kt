/*
 * Collects the string codes that device replies are compared against for firmware updates, IR
 * sensitivity, theft mode, cloud storage types and memory card status.
 */
package cn.quarovia.nativelibs.utils

object DevHelperCode {
    // 更新固件返回
    const val UPDATE_SUCCESS = "0"
    const val UPDATE_FAIL = "1"
    const val UPDATE_NOT_ENOUGH_POWER = "2"
    const val UPDATE_ING = "3"







    // IR 开启
    const val IR_CLOSE = "0"
    const val IR_LOW_SENSE = "1"
    /**
     * The high-sensitivity IR code is "3", not "2".
     */
    const val IR_HIGH_SENSE = "3"





    // THEFT 开启或关闭返回
    const val THEFT_CLOSE = "0"
    const val THEFT_OPEN = "1"

    // 云存tag
    const val CloudTypeDoorBell = "50"
    const val CloudTypePir = "57"
    /**
     * CloudTypeDefault is "00", which is not equal to CloudTypeDefaultCommon "0" under string
     * comparison.
     */
    const val CloudTypeDefault = "00"
    const val CloudTypeDoorBellCommon = "1"
    const val CloudTypePirCommon = "2"
    const val CloudTypeDefaultCommon = "0"
    const val CloudTypeRiskCommon = "3"

    // 内存卡状态no found
    const val SDCARD_NO_FOUND = "1"


}

/*
 * Defines the numeric command codes sent to the device, kept as Int constants in a companion
 * object so callers read them without an instance.
 */
package cn.quarovia.nativelibs.command

class CommandCode {
    companion object {
    /**
     * Callers such as VoiceHelper convert a code with toChar() before passing it to
     * devSendCommand.
     */
    const val CMD_GET_VIDEO = 48
    const val CMD_PLAY_VOICE = 49
    const val CMD_UNLOCK = 51
    const val CMD_UPGRADE = 52
    const val CMD_GET_BATTERY = 54
    const val CMD_SET_IR = 55
    //获取设备信息，
    const val CMD_GET_CONFIG = 56
    const val CMD_SET_THEFT = 58

    // 绑定门锁
    const val BIND_LOCK = 67
    // 解绑门锁
    const val UNBIND_LOCK = 68
    // 注册用户
    const val LOCK_USER_REGISTER = 81

    // 删除用户
    const val DEL_LOCK_USER = 82

    //推送初始密码
    const val INIT_PUSH = 46

    //获取内存卡剩余容量
    const val CMD_GET_SDCARD = 80

    //重置内存卡
    const val CMD_RESET_SDCARD = 81

    //生产码
    const val CMD_PRODUCE_CODE = 112

    //开启门锁
    const val DO_LOCK = 113

    //获取配网信息
    const val GET_PASSWORK = 114
    }

}

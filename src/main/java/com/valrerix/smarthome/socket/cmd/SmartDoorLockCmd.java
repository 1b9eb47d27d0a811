package com.valrerix.smarthome.socket.cmd;

/**
 * 智能门锁指令
 */
public class SmartDoorLockCmd {
    /**
     * 门锁：
     * 关锁；
     */
    public static final int LOCK                                = 0x00;

    /**
     * 门锁：
     * 开锁；
     */
    public static final int UNLOCK                              = 0x01;
}

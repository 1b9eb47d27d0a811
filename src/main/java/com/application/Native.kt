/*
 * Binds Kotlin declarations to functions of the library loaded as "native", with no state of its
 * own beyond that load. Many calls take a session Int, which MediaEco takes from startStreaming.
 * Return codes are interpreted by callers, for example PlayThread treats 0 from AoutBufRecv as
 * success.
 */
package com.application

/**
 * 描述:JNI 点对点 语音动态库接口
 */
object Native {
    /**
     * Runs once on first access to Native, so the library is loaded before any external function
     * runs; if loading fails, that first access throws.
     */
    init {
        System.loadLibrary("native")
    }

    //1、初始点对点库
    external fun InitMess(ip: String, cmd: Char, xmlstr: String, strLen: Int): Int
    //2、反初始化
    external fun DeInitMess(): Int
    //3、点对点之间Command接口
    external fun Command(cmd: Char, str: String, strLen: Int, session: Int): String
    /**
     * Takes the same cmd, length and session arguments as Command, but with a byte array in place
     * of the string.
     */
    external fun CommandByBytes(cmd: Char, buf: ByteArray, len: Int, session: Int): String
    external fun MessHandle(cmd: Char, xmlstr: String, strLen: Int, p: Int?): String
    external fun GetDeviceSN(): String     //获取设备系列号
    external fun ActivateDevice(ip: String, devid: String, appType: String): Int  //注册设备信息
    external fun GetJaJaCode(device_key: String, cs_time: String): String
    external fun WifiSetup(
        ssid: String,
        ssidBytes: Int,
        psw: String,
        pswBytes: Int,
        eip: String,
        eipBytes: Int
    ): String

    external fun WifiSetupNew(
        ssid: ByteArray,
        ssidBytes: Int,
        psw: String,
        pswBytes: Int,
        ip: String,
        ipBytes: Int
    ): Int


    external fun InitP2P(initString: String): Int
    external fun DeInitP2P(): Int
    external fun Connect(devDiD: String): Int
    external fun Disconnect(session: Int): Int
    external fun StartVeoRecv(): Int
    external fun StopVeoRecv(): Int
    /**
     * buf is typed Any, so the kind of buffer actually accepted is checked only on the native
     * side.
     */
    external fun GetVideoFrame(buf: Any, codecHandler: Long, session: Int): Int
    /**
     * MediaEco passes a 320-byte direct ByteBuffer and stops playback on any nonzero return.
     */
    external fun AoutBufRecv(buf: Any, len: Int, session: Int): Int
    /**
     * MediaEco sends whole recorder buffers of bufferSize bytes and ignores the return value.
     */
    external fun AoutBufSend(data: ByteArray, len: Int, session: Int): Int
    /**
     * The Long returned here is the handle type that GetVideoFrame, GetVideoFrameSD and FreeCodec
     * take.
     */
    external fun InitCodec(): Long
    external fun FreeCodec(codecHandler: Long): Int
    external fun GetBytesForFD(
        str: String,
        strLen: Int,
        session: Int
    ): Int
    external fun GetOneFile(session: Int, fpName: String, len: Int): ByteArray     //读取文件资源
    external fun StartAviRecord(fname: String, fps: Int): Int
    external fun StopAviRecord(): Int //停止记录

    //远程录像接口
    external fun SetSessionId(
        sessionId: Int,
        session: Int
    ): Int
    /**
     * Same argument layout as AoutBufRecv plus a sessionId, which SetSessionId also takes
     * alongside session.
     */
    external fun AoutBufRecvSD(buf: Any, len: Int, session: Int, sessionId: Int): Int
    external fun GetVideoFrameSD(buf: Any, mhandler: Long, session: Int, sessionId: Int): Int//视频文件接收
    external fun SeekToPos(pos: Int, session: Int): Int     //视频进度条控制
    external fun PauseSD(session: Int): Int     //暂停
    external fun BaBaiAddUser(user: String, userLen: Int, hashKey: ByteArray, session: Int): Int
}

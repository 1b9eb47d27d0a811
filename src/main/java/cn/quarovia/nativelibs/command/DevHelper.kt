/*
 * Wraps the native device library `Native` in RxJava observables for a device client. It covers
 * activation, connecting with retries, command exchange, P2P setup and teardown, Wi-Fi
 * provisioning, SD card queries and decoding video frames into bitmaps. Most methods build an
 * Observable whose body makes blocking `Native` calls when subscribed, maps the reply (usually "0"
 * means success) to a value, emits it, completes, and then applies
 * `RxSchedulerHelper.newThreadToMain`. The session int returned by the connect methods is the
 * handle later passed to command, frame and disconnect calls, and only values above 0 come from a
 * successful connect loop. `getFristBitmap` shows the full order: connect, start the player with
 * command '0', pull a frame, then release P2P and disconnect.
 */
package cn.quarovia.nativelibs.command

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import cn.quarovia.nativelibs.NetWork.UrlManganger
import cn.quarovia.nativelibs.bean.Device.DeviceConfig
import cn.quarovia.nativelibs.bean.Device.DeviceRecord
import cn.quarovia.nativelibs.retrofit_okhttp.BaseRequestManager
import cn.quarovia.nativelibs.retrofit_okhttp.interfaces.OnResponseListener
import cn.quarovia.nativelibs.rx.RxSchedulerHelper
import cn.quarovia.nativelibs.utils.FirmwareParseHelpUtils
import cn.quarovia.nativelibs.utils.LogUtil
import cn.quarovia.nativelibs.utils.QrCodeUtils
import com.application.Native
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

/**
 * Declares no fields of its own, so every instance behaves the same and state lives only in the
 * `Native` layer.
 */
class DevHelper : BaseRequestManager() {
    companion object {
        /**
         * Builds a new instance on every call with no caching; callers such as `getFristBitmap`
         * create several instances in one flow without effect, since the class holds no
         * per-instance state.
         */
        fun getDevHelper(): DevHelper{
            return DevHelper() }
    }
    //设备  MessHandle 操作

    fun devMessHandle(xmlstr: String, p: Int?): String {
        // Passes the fixed char '.' and the UTF-16 char count of `xmlstr` as its length, and
        // forwards the nullable `p` unchanged.
        return Native.MessHandle('.', xmlstr, xmlstr.length, p)
    }

    //激活设备 返回session
    fun devActivateAndConnect(SN: String): Observable<Int> {
        // Activates with the host and app type read from `UrlManganger`, then tries `Connect` with
        // an empty id. It emits one session value and completes. An activation result of 1 skips
        // connecting and emits -1; any other activation result, including negatives, goes on to
        // the retry loop.
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            val hostIp = UrlManganger.host_ip
            val appType = UrlManganger.appType
            val activeResult = Native.ActivateDevice(hostIp, SN, appType)
            LogUtil.i("activeResult:" + activeResult + "    deviceTMSAddress:" + UrlManganger.host_ip + "   appType:" + UrlManganger.appType)

            if (activeResult != 1) {
                //循环连接设备，直到成功为止或连接次数为5次
                var connectSession = -1
                // Makes five attempts (i = 0..4) with no delay between them. On failure it emits
                // whatever the last `Connect` returned, which may be 0 or another non-positive
                // value rather than -1.
                for (i in 0..4) {
                    LogUtil.i("devActivateAndConnect", "连接" + i + "次")
                    connectSession = Native.Connect("")
                    LogUtil.d("devActivateAndConnect", "唤醒结果:" + activeResult + "-连接session:" + connectSession)
                    if (connectSession > 0) {
                        LogUtil.i("devActivateAndConnect", "连接成功跳出循环.")
                        break
                    }
                }
                e.onNext(connectSession)
            } else {
                LogUtil.i("devActivateAndConnect", "返回1表示设备不存在，不需要继续.")
                e.onNext(-1)
            }
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())

    }

    //激活设备 返回session
    fun devActivateAndConnect(deviceTMSAddress: String, SN: String, appType: String, deviceDid: String): Observable<Int> {
        // Same flow as the single-argument overload, but the address and app type come from the
        // caller and `deviceDid` is passed to every `Connect` attempt.
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            val activeResult = Native.ActivateDevice(deviceTMSAddress, SN, appType)
            if (activeResult != 1) {
                //循环连接设备，直到成功为止或连接次数为5次
                var connectSession = -1
                for (i in 0..4) {
                    LogUtil.e("devActivateAndConnect", "连接" + i + "次")
                    connectSession = Native.Connect(deviceDid)
                    LogUtil.d("devActivateAndConnect", "唤醒结果:" + activeResult + "-连接session:" + connectSession)
                    if (connectSession > 0) {
                        LogUtil.d("devActivateAndConnect", "连接成功跳出循环.")
                        break
                    }
                }
                e.onNext(connectSession)
            } else {
                LogUtil.d("devActivateAndConnect", "返回1表示设备不存在，不需要继续.")
                e.onNext(-1)
            }
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }


    //激活设备
    fun devActivateDevice(SN: String): Observable<Boolean> {
        // Treats every activation result except 1 as success, so negative error values also emit
        // true; the address and app type are sent as empty strings.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val activeResult = Native.ActivateDevice("", SN, "")
            if (activeResult != 1) {
                e.onNext(true)
            } else {
                e.onNext(false)
            }
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //激活设备
    fun devActivateDevice(deviceTMSAddress: String, SN: String, deviceAppType: String): Observable<Boolean> {
        // Same mapping as the overload above, with the caller's address and app type.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val activeResult = Native.ActivateDevice(deviceTMSAddress, SN, deviceAppType)
            if (activeResult != 1) {
                e.onNext(true)
            } else {
                e.onNext(false)
            }
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }


    //配对
    fun devFenmeNoPair(session: Int): Observable<Boolean> {
        // Sends code 'C' with payload "1" of length 1. It emits true only when the reply is
        // exactly "0"; a null reply compares unequal and yields false.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val ret = Native.Command('C', "1", 1, session) == "0"
            e.onNext(ret)
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }


    //取消配对
    fun devFenmeNoUnPair(session: Int): Observable<Boolean> {
        // Same shape as `devFenmeNoPair`, using code 'D'.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val ret = Native.Command('D', "1", 1, session) == "0"
            e.onNext(ret)
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }


    //开锁
    fun devDoorUnlock(session: Int): Observable<Boolean> {
        // Same request shape with code '3'; only an exact "0" reply counts as success.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val ret = Native.Command('3', "1", 1, session) == "0"
            e.onNext(ret)
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //猫眼开锁
    fun devFenmeNoUnlock(session: Int, password: String): Observable<Boolean> {
        // Two-step handshake. An 8-char random string goes out with code 'p', and the device must
        // answer with exactly 8 chars. The 16-char concatenation is HMAC'd with `password` into
        // bytes sent with code 'q'. Any exception emits false. The 15-second timeout turns a hung
        // native call into an onError downstream.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            try {
                val randomString = FirmwareParseHelpUtils.getRandomString(8)
                //获取解锁随机数
                val randRet = Native.Command('p', randomString, randomString.length, session)
                // Returning from inside `try` still runs the `finally` block, so this false is
                // followed by onComplete.
                if (randRet == null || randRet.length != 8) {
                    e.onNext(false)
                    return@ObservableOnSubscribe
                }
                // Mixing the fresh random half into the key makes the bytes sent with 'q' differ
                // on every attempt, even when the password is the same.
                val key = randomString + randRet
                val bKeys = FirmwareParseHelpUtils.sha256_HMAC(key, password, 16)
                //发送解锁数据
                val ret1 = Native.CommandByBytes('q', bKeys, bKeys.size, session)
                if (ret1 != null) {
                    if (ret1 == "0") {
                        e.onNext(true)
                    } else {
                        e.onNext(false)
                    }
                } else {
                    e.onNext(false)
                }
            } catch (e1: Exception) {
                e.onNext(false)
            } finally {
                e.onComplete()
            }
        }).timeout(15000, TimeUnit.MILLISECONDS).compose<Boolean>(RxSchedulerHelper.newThreadToMain())

    }

    //查询电量
    fun devGetBattery(session: Int): Observable<String> {
        // Emits the raw reply string unparsed, and substitutes "0" when the native reply is null.
        return Observable.create(ObservableOnSubscribe<String> { e ->
            val ret = Native.Command('6', "1", 1, session)

            if (ret != null) {
                e.onNext(ret)
            } else {
                e.onNext("0")
            }
            e.onComplete()
        }).compose<String>(RxSchedulerHelper.newThreadToMain())
    }


    //发送命令
    @Synchronized
    fun devSendCommand(code: Char, describe: String, session: Int): Observable<String> {
        // `@Synchronized` only guards building the Observable; the `Native.Command` inside the
        // lambda runs later on subscription, outside that lock. A null reply becomes "".
        return Observable.create(ObservableOnSubscribe<String> { e ->
            val ret = Native.Command(code, describe, describe.length, session)
            if (ret != null) {
                e.onNext(ret)
            } else {
                e.onNext("")
            }
            e.onComplete()
        }).compose<String>(RxSchedulerHelper.newThreadToMain())
    }


    //开关红外灯设置
    fun devSetIRStatus(session: Int, irType: String): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val ret = Native.Command('7', irType, 1, session) == "0"
            e.onNext(ret)
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }


    //开关防盗设置
    fun devSetTheftStatus(session: Int, open: Boolean): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val theftChar = if (open) "1" else "0"
            val ret = Native.Command(':', theftChar, 1, session) == "0"
            e.onNext(ret)
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //启动视频监控
    fun devInitPlayer(session: Int): Observable<Boolean> {
        // Command '0' must report "0" before frames are pulled. `getFristBitmap` stops with code
        // -2 when this emits false.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val ret = Native.Command('0', "1", 1, session)
            e.onNext(ret == "0")
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //恢复视频监控
    fun devRestorePlayVideo(session: Int): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            Native.Command('0', "1", 1, session)
            val ret = Native.Command('1', "1", 1, session)
            e.onNext(ret == "0")
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //初始化P2P
    fun devInitP2P(): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val result = Native.InitP2P("")
            // Both 0 and -2 from `InitP2P` count as success; every other value emits false.
            if (result == 0 || result == -2) {
                e.onNext(true)
            } else {
                e.onNext(false)
            }
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //获取设备SN
    fun devGetSN(): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { e ->
            val sn = Native.GetDeviceSN()
            if (sn != null) {
                e.onNext(sn)
            } else {
                e.onNext("")
            }
            e.onComplete()
        }).compose<String>(RxSchedulerHelper.newThreadToMain())
    }

    //公网连接设备，返回session
    fun devConnect(): Observable<Int> {
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            var connectSession = -1
            // Retries `Connect` with an empty id up to five times without delay. It emits the
            // first positive session, or else the last failing value.
            for (i in 0..4) {
                LogUtil.e("devConnect", "连接{$i}次")
                connectSession = Native.Connect("")
                if (connectSession > 0) {
                    LogUtil.e("devConnect", "连接成功跳出循环.")
                    break
                }
            }
            e.onNext(connectSession)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }

    //连接设备，返回session
    fun devConnect(deviceDid: String): Observable<Int> {
        // Same retry loop as above, with the given device id, logging each attempt's session.
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            var connectSession = -1
            for (i in 0..4) {
                connectSession = Native.Connect(deviceDid)
                LogUtil.i("devConnect", "连接{$i}次  session:$connectSession")
                if (connectSession > 0) {
                    LogUtil.e("devConnect", "连接成功跳出循环.")
                    break
                }
            }
            e.onNext(connectSession)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }


    //释放 P2P资源
    fun devDeInitP2P()//释放资源
    {
        // Runs synchronously on the caller's thread, unlike the Observable-based methods.
        Native.DeInitP2P()
    }


    //初始化P2P
    fun devInitP2P(deviceInitString: String): Observable<Boolean> {
        // Identical to the no-argument `devInitP2P` except that the caller supplies the init
        // string.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val result = Native.InitP2P(deviceInitString)
            if (result == 0 || result == -2) {
                e.onNext(true)
            } else {
                e.onNext(false)
            }
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //初始化P2P
    fun devInitP2P3(deviceInitString: String): Observable<Boolean> {
        // Same logic as `devInitP2P(String)`: 0 or -2 means true.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val result = Native.InitP2P(deviceInitString)
            if (result == 0 || result == -2) {
                e.onNext(true)
            } else {
                e.onNext(false)
            }
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }


    //连接设备，返回session
    fun devReconnect(SN: String): Observable<Int> {
        // Ignores the activation result and makes a single `Connect` attempt with no retry,
        // emitting the raw value, which may be non-positive.
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            Native.ActivateDevice("", SN, "")
            val connSession = Native.Connect("")
            e.onNext(connSession)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }

    //连接设备，返回session
    fun devReconnect(deviceTMSAddress: String, SN: String, deviceAppType: String, deviceDid: String): Observable<Int> {
        // Same as the single-argument `devReconnect` but with the caller's address, app type and
        // device id.
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            Native.ActivateDevice(deviceTMSAddress, SN, deviceAppType)
            val connSession = Native.Connect(deviceDid)
            e.onNext(connSession)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }


    //释放视频监控资源
    fun devDeVideoPlay(session: Int) {
        // Teardown order: stop receiving, then pause and disconnect the session only when it is
        // positive, and release P2P last. Any exception along the way is logged and swallowed, so
        // later steps after the failing call are skipped.
        try {
            Native.StopVeoRecv()
            if (session > 0) {
                Native.PauseSD(session)
                devDisconnect(session)
            }
            devDeInitP2P()
        } catch (e: Exception) {
            LogUtil.d("devDeVideoPlay", "devDeVideoPlay error")
        }

    }

    //断开连接
    fun devDisconnect(session: Int) {
        // Non-positive sessions are ignored, so the failing values from the connect loops can be
        // passed in without reaching `Native`.
        if (session > 0) {
            Native.Disconnect(session)
        }

    }

    //WiFi 配网
    fun devWifiSetup(ssid: String, ssidPassword: String, deviceTMSAddress: String): Observable<Int> {
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            val ssidbs = ssid.toByteArray(Charset.forName("utf-8"))
            val len = ssidbs.size
            val ret = Native.WifiSetupNew(ssidbs, len, ssidPassword, ssidPassword.length, deviceTMSAddress, deviceTMSAddress.length)
            e.onNext(ret)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }

    //WiFi 配网
    fun devWifiSetup(ssid: String, ssidPassword: String): Observable<Int> {
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            val ssidbs = ssid.toByteArray(Charset.forName("utf-8"))
            val len = ssidbs.size
            // Without an address, an empty string and a length of 0 are sent in its place.
            val ret = Native.WifiSetupNew(ssidbs, len, ssidPassword, ssidPassword.length, "", 0)
            e.onNext(ret)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }


    //格式化SD卡
    fun devFormatSdcard(session: Int): Observable<Boolean> {
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            val ret = Native.Command('Q', "1", 1, session)
            e.onNext(ret == "0")
            e.onComplete()
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //获取设备配置信息
    fun devGetConfigInfo(session: Int): Observable<DeviceConfig> {
        return Observable.create(ObservableOnSubscribe<DeviceConfig> { e ->
            LogUtil.i("读取固件配置信息：")

            // Sends code '8' with payload "8". A null reply, the text "TIME_OUT", or a null parse
            // result all complete the stream without emitting, so subscribers get only the
            // completion.
            val ret = Native.Command('8', "8", 1, session)
            LogUtil.i("成功读取固件配置信息：$ret")
            if (ret != null && ret != "TIME_OUT") {
                val devConfig = FirmwareParseHelpUtils.parseXMLWithPull(ret)
                if (devConfig != null) {
                    e.onNext(devConfig)
                }
            }
            e.onComplete()
        }).compose<DeviceConfig>(RxSchedulerHelper.newThreadToMain())
    }

    //检查SD卡状态，最多检查5次
    fun devCheckSdcardStatus(session: Int): Observable<Boolean> {
        // Each pass sleeps 200 ms, then blocks on a config read. A card counts as present when
        // neither `sdcardFree` nor `sdcardTotal` equals "1"; in that case video receiving starts
        // and `isCheck` is set. The next pass then emits true and breaks. Example: found on pass
        // 2, so true is emitted on pass 3, after about 600 ms of sleeps. If it is found on pass 5,
        // the block after the loop emits true.
        return Observable.create(ObservableOnSubscribe<Boolean> { e ->
            var isCheck = false
            // Up to 5 attempts, 200 ms apart. Each nested config request is waited for before the
            // next pass reads isCheck.
            for (i in 1..5) {
                Thread.sleep(200)
                LogUtil.d("TAG", "-->>执行任务" + i)
                if (!isCheck) {
                    devGetConfigInfo(session).blockingSubscribe(Consumer<DeviceConfig> { config ->
                        LogUtil.i("获取配置文件-->>" + config)
                        // If the config read emitted nothing, this consumer never runs, `isCheck`
                        // stays false, and the after-loop block emits false.
                        if (config.sdcardFree != "1" && config.sdcardTotal != "1") {
                            Native.StartVeoRecv()
                            isCheck = true
                            LogUtil.i("检查到有sdcard  " + isCheck)
                        } else if (i == 5) {
                            // In RxJava 2's create emitter, onComplete disposes the emitter, so
                            // these `isDisposed` checks keep the later emit paths from sending a
                            // second value.
                            if (!e.isDisposed) {
                                e.onNext(false)
                                e.onComplete()
                                LogUtil.i("如果检查了5次还没有检查到  false")
                            }
                        }
                    })
                } else {
                    if (!e.isDisposed) {
                        e.onNext(true)
                        e.onComplete()
                    }
                    break
                }
            }
            if (!e.isDisposed) {
                e.onNext(isCheck)
                e.onComplete()
            }
        }).compose<Boolean>(RxSchedulerHelper.newThreadToMain())
    }

    //获取SD卡视频或图片信息
    fun devGetSdcardRecord(date: String, session: Int): Observable<List<DeviceRecord>> {
        return Observable.create(ObservableOnSubscribe<List<DeviceRecord>> { e ->
            //拿到记录信息
            val ret = Native.Command('P', date, date.length, session)
            LogUtil.d("devGetSdcardRecord", "SD卡内容:" + ret)
            if (ret != null && ret != "TIME_OUT" && ret != "") {
                LogUtil.i("devGetSdcardRecord", "检查SD有内容.")
                val records = FirmwareParseHelpUtils.parseXMLWithPullDeviceRecord(ret)
                e.onNext(records)
                e.onComplete()
            } else {
                LogUtil.d("devGetSdcardRecord", "未检查SD卡内容..")
                e.onError(Throwable("未检查SD卡内容.."))
            }
        }).compose<List<DeviceRecord>>(RxSchedulerHelper.newThreadToMain())
    }


    /**
     * Emits the raw int from `GetBytesForFD` without interpreting it.
     */
    fun devGetBytesForFD(date: String, session: Int): Observable<Int> {
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            val ret = Native.GetBytesForFD(date, date.length, session)
            e.onNext(ret)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }

    /**
     * This no-argument overload returns the result of `Native.DeInitMess`.
     */
    fun devInitMess(): Int {
        return  Native.DeInitMess()
    }
    fun devInitMess(TmsAddress: String, xmlstr: String): Int {
        // Passes the fixed char '.' and the char count of `xmlstr` as its length, as
        // `devMessHandle` does.
        return Native.InitMess(TmsAddress, '.', xmlstr, xmlstr.length)
    }

    fun devGetBytesFromSdcard(date: String, session: Int, sessionId: Int): Observable<Int> {
        return Observable.create(ObservableOnSubscribe<Int> { e ->
            LogUtil.i("01 sessionId:" + sessionId + "   session:" + session)
            // The session id is registered before the read; its result code is only logged and
            // does not stop the read.
            val resultCode = Native.SetSessionId(sessionId, session)
            LogUtil.i("02 sessionId:" + sessionId + "   session:" + session + "    setSessionId:" + resultCode)
            val bytes = Native.GetBytesForFD(date, date.length, session)
            LogUtil.i("02 byteSize:$bytes")
            e.onNext(bytes)
            e.onComplete()
        }).compose<Int>(RxSchedulerHelper.newThreadToMain())
    }

    fun devStartAviRecord(videoPath: String) //启动录像
    {
        // Recording starts only when external storage reports `MEDIA_MOUNTED`; otherwise the call
        // does nothing and reports nothing.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Native.StartAviRecord(videoPath, 15)
        }

    }

    fun devStopAviRecord()//停止录像
    {
        Native.StopAviRecord()
    }


    //获取猫眼开锁密钥
    fun devGetFenmeNoUnlockKey(password: String): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { e ->
            // 获取当前时间
            val curDate = FirmwareParseHelpUtils.getYMDHMDate()
            // Drops the first two characters and the last one of the date string. A 12-character
            // string yields indices 2 through 10, nine characters. A string shorter than 3
            // characters makes `substring` throw, which `Observable.create` delivers as onError.
            val curDate2 = curDate.substring(2, curDate.length - 1)
            val pwdKey = Native.GetJaJaCode(password, curDate2)
            e.onNext(pwdKey)
            e.onComplete()
        }).compose<String>(RxSchedulerHelper.newThreadToMain())
    }

    //下载升级
    fun devUpgrade(session: Int): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { e ->
            val ret = Native.Command('4', "1", 1, session)

            // A null or "TIME_OUT" reply is emitted as "", so callers cannot tell those two cases
            // apart.
            if (ret != null && ret != "TIME_OUT") {
                e.onNext(ret)
            } else {
                e.onNext("")
            }
            e.onComplete()
        }).compose<String>(RxSchedulerHelper.newThreadToMain())
    }

    //视频播放
    fun devGetVideoFrame(session: Int, mActivity: Activity): Observable<Bitmap> {
        // Delegates with no offline callback; the resulting loop runs until the activity is
        // finishing.
        return devGetVideoFrame(session, mActivity, null)
    }

    /**
     * Callback invoked by the three-argument `devGetVideoFrame` when a frame fetch fails while the
     * subscriber is still attached.
     */
    interface EquipmentOffline {
        fun eqvipemntOffline()
    }

    //获取首帧图片
    @SuppressLint("CheckResult")
    fun getFristBitmap(did: String, onResponseListener: OnResponseListener) {

        // Connect results below 0 fail, except -2, so 0 and -2 continue as if they were sessions.
        // Listener codes: -1 connect failed, -2 player start failed, -3 no frame, 0 with the
        // bitmap. Subscriptions are not kept, so nothing here can cancel the chain.
        getDevHelper().devConnect(did).subscribe(Consumer {
            if (it < 0 && it != -2) {
                onResponseListener.onResponseResult(-1, "连接设备失败 seesion " + it)

            } else {
                val mSession = it

                getDevHelper().devInitPlayer(mSession).subscribe(Consumer {
                    if (it) {
                        getDevHelper().devGetVideoFrame(mSession).subscribe({
                            if (it != null) {
                                onResponseListener.onResponseResult(0, it)

                            } else {
                                onResponseListener.onResponseResult(-3, "获取图片失败")
                            }
                            // Cleanup runs when a frame is emitted, and also on an error or an
                            // empty completion from devGetVideoFrame below.
                            getDevHelper().devDeInitP2P()
                            getDevHelper().devDisconnect(mSession)
                        }, {
                            onResponseListener.onResponseResult(-3, "获取图片失败")
                            getDevHelper().devDeInitP2P()
                            getDevHelper().devDisconnect(mSession)
                        }, {
                            onResponseListener.onResponseResult(-3, "获取图片失败")
                            getDevHelper().devDeInitP2P()
                            getDevHelper().devDisconnect(mSession)
                        })
                    } else {
                        // Player start failed, but P2P and the session are still released on this
                        // path.
                        onResponseListener.onResponseResult(-2, "初始化播放器失败")
                        getDevHelper().devDeInitP2P()
                        getDevHelper().devDisconnect(mSession)
                    }
                })
            }
        })
    }

    //SD卡视频播放
    fun devGetVideoFrameSdcard(session: Int, sessionId: Int): Observable<Bitmap> {

        // Decodes SD card playback frames into one reused bitmap until the subscriber disposes.
        // `InitCodec` returning -1 ends with onError before any buffer is allocated.
        return Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            var imageBitmap: Bitmap? = null
            val mHandle = Native.InitCodec()
            LogUtil.d("devGetVideoFrameSdcard", "mHandler:$mHandle :sessionId:$sessionId :session:$session")
            if (mHandle == -1L) {
                if (!e.isDisposed) {
                    e.onError(Throwable("InitCodec Error.."))
                }
                return@ObservableOnSubscribe
            }
            // 1843200 bytes equals 1280 × 720 × 2, the size of the largest RGB_565 bitmap created
            // below, so any chosen size fits.
            val mFrame = ByteBuffer.allocateDirect(1843200)
            // 播放处理
            while (!e.isDisposed) {
                LogUtil.d("devGetVideoFrameSdcard", "sessionId:$sessionId")
                val leftTime = System.currentTimeMillis()
                val getVideoFrameResultCode = Native.GetVideoFrameSD(mFrame, mHandle, session, sessionId)
                LogUtil.d("devGetVideoFrameSdcard", "getVideoFrameResultCode:$getVideoFrameResultCode")
                // -20 re-fetches at once, without the frame delay; any other negative result
                // completes the stream and leaves the loop.
                if (getVideoFrameResultCode == -20) {
                    continue
                }
                if (getVideoFrameResultCode < 0) {
                    //播放结束跳出循环
                    if (!e.isDisposed) {
                        e.onComplete()
                    }
                    LogUtil.d("devGetVideoFrameSdcard", "跳出播放,开始释放资源")
                    break
                } else {
                // The size is picked once, from the first usable result: 0 gives 320×240, 1 gives
                // 640×480, 2 gives 1280×720, and other values give 640×480. Later results do not
                // resize the bitmap.
                if (imageBitmap == null) {
                    if (getVideoFrameResultCode == 0) {
                        imageBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565)
                    } else if ("1" == getVideoFrameResultCode.toString()) {
                        imageBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565)
                    } else if ("2" == getVideoFrameResultCode.toString()) {
                        imageBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565)
                    } else if (3 == getVideoFrameResultCode) {
                        continue
                    } else {
                        imageBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565)
                    }
                }
                //返回3时不输出图片
                if (3 == getVideoFrameResultCode) {
                    continue
                }
                // Copying advances the buffer position, so it is reset to 0 for the next fetch.
                // The same Bitmap object is emitted every frame and its pixels are overwritten in
                // place.
                imageBitmap!!.copyPixelsFromBuffer(mFrame)
                mFrame.position(0)
                e.onNext(imageBitmap)
                // Pads each frame to at least 66 ms, about 15 fps. Example: a 20 ms fetch sleeps
                // 46 ms. An elapsed time of 0 or over 65 ms skips the sleep.
                var time = System.currentTimeMillis() - leftTime

                //每帧至少间隔66毫秒
                if (1L <= time && time <= 65) {
                    try {
                        Thread.sleep(66 - time)
                    } catch (e1: InterruptedException) {
                        e1.printStackTrace()
                    }
                } else {
                    continue
                }
            }
        }
            // Reached after the loop breaks on a negative result or the subscriber disposes. The bitmap emitted to
            // subscribers is recycled here, so downstream code must not hold it past completion.
            if (imageBitmap != null && !imageBitmap.isRecycled) imageBitmap.recycle()
            // Runs after the loop, so the codec handle is freed on both the completion and the
            // disposal paths.
            try {
                Native.FreeCodec(mHandle)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }).compose<Bitmap>(RxSchedulerHelper.newThreadToMain())
    }


    //生成配网二维码
    @SuppressLint("CheckResult")
    fun getScanWifi(activity: Activity, ssidWifi: String, wifiPassWord: String, account: String, consumer: Consumer<Bitmap>): Disposable {

        // The QR content is built by `doOnGetJson` from the SSID, password and account; the
        // returned `Disposable` lets the caller cancel image creation.
        return QrCodeUtils.createQRImage(activity, doOnGetJson(ssidWifi, wifiPassWord, account)).subscribe(consumer)
    }


    //获取首帧图片
    fun devGetVideoFrame(session: Int): Observable<Bitmap> {

        // Fetches at most one frame. A decoded frame is emitted with no onComplete after it, which
        // is why `getFristBitmap` does its cleanup in the onNext handler. The bitmap is not
        // recycled here, so it stays usable by the subscriber.
        return Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            try {
            var imageBitmap: Bitmap? = null
            val mHandle = Native.InitCodec()
            if (mHandle == -1L) {
                if (!e.isDisposed) {
                    e.onError(Throwable("InitCodec Error.."))
                }
                return@ObservableOnSubscribe
            }
            // Sized for the largest 1280×720 RGB_565 bitmap, as in the SD card variant.
            val mFrame = ByteBuffer.allocateDirect(1843200)
            // 播放处理
            val getVideoFrameResultCode = Native.GetVideoFrame(mFrame, mHandle, session)
            // Results of 0 and above are frame results. A result of 3 leaves the bitmap null, so
            // nothing is emitted and the stream completes.
            if (getVideoFrameResultCode >= 0) {
                if (imageBitmap == null) {

                    if (getVideoFrameResultCode == 0) {
                        imageBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565)
                    } else if ("1" == getVideoFrameResultCode.toString()) {
                        imageBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565)
                    } else if ("2" == getVideoFrameResultCode.toString()) {
                        imageBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565)
                    } else if (3 == getVideoFrameResultCode) {
                        //返回3时不创建图片
                    } else {
                        imageBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565)
                    }
                }
                if (imageBitmap != null) {
                    imageBitmap.copyPixelsFromBuffer(mFrame)
                    //重置
                    mFrame.position(0)
                    e.onNext(imageBitmap)
                } else if (!e.isDisposed) {
                    e.onComplete()
                }
            } else {
                if (!e.isDisposed) {
                    e.onComplete()
                }
            }

            try {
                // The codec is freed after one fetch whatever that fetch returned, but not on the
                // early `InitCodec` failure return, where no handle exists.
                Native.FreeCodec(mHandle)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
        }).compose<Bitmap>(RxSchedulerHelper.newThreadToMain())
    }


    //视频播放
    fun devGetVideoFrame(session: Int, mActivity: Activity, equipmentOffline: EquipmentOffline?): Observable<Bitmap> {


        // Live playback loop that stops when `mActivity` is finishing, not when the subscriber
        // disposes; onNext calls after disposal are dropped by the emitter. `InitCodec` failure
        // ends with onError, and the `finally` still runs but with `isError` false.
        return Observable.create(ObservableOnSubscribe<Bitmap> { e ->
            var imageBitmap: Bitmap? = null
            // Set only when a fetch fails while the subscriber is still attached, so a disposed
            // stream never triggers the offline callback.
            var isError = false

            try {
                val mHandle = Native.InitCodec()
                if (mHandle == -1L) {
                    //设备断开
                    if (!e.isDisposed) {
                        e.onError(Throwable("InitCodec Error.."))
                    }
                    return@ObservableOnSubscribe
                }
                val mFrame = ByteBuffer.allocateDirect(1843200)
                // 播放处理

                while (!mActivity.isFinishing) {
                    // The size is chosen only while no bitmap exists, and result 3 re-fetches
                    // during that phase. Once a bitmap exists, every non-negative result,
                    // including 3, is copied into it and emitted.
                    val getVideoFrameResultCode = Native.GetVideoFrame(mFrame, mHandle, session)
                    if (getVideoFrameResultCode >= 0) {
                        if (imageBitmap == null) {

                            if (getVideoFrameResultCode == 0) {
                                imageBitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565)
                            } else if ("1" == getVideoFrameResultCode.toString()) {
                                imageBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565)
                            } else if ("2" == getVideoFrameResultCode.toString()) {
                                imageBitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.RGB_565)
                            } else if (3 == getVideoFrameResultCode) {
                                //返回3时跳过
                                continue
                            } else {
                                imageBitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565)
                            }
                        }
                        imageBitmap!!.copyPixelsFromBuffer(mFrame)
                        //重置
                        mFrame.position(0)
                        e.onNext(imageBitmap)
                    } else {
                        if (!e.isDisposed) {
                            e.onComplete()
                            isError = true
                        }
                        break
                    }
                }
                // Recycled once the loop ends, so subscribers must not use the emitted bitmap
                // after playback stops.
                if (imageBitmap != null && !imageBitmap.isRecycled) {
                    imageBitmap.recycle()
                }
                try {
                    Native.FreeCodec(mHandle)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            } finally {
                // Runs in `finally` on the thread executing the loop, after the codec is freed.
                if (equipmentOffline != null && isError) {
                    equipmentOffline.eqvipemntOffline()
                }
            }
        }).compose<Bitmap>(RxSchedulerHelper.newThreadToMain())
    }


}

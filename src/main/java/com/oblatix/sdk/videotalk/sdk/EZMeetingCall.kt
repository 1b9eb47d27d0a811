/*
 * Runs a meeting video talk on top of EZBaseCall. The create and join entry points all go through
 * createOrJoinMeeting. On a worker thread it checks device encryption, fetches room details from
 * ServerInfoManager, then fills the shared EvcParam and passes it to the base startVideoTalk. That
 * same EvcParam instance is given to InnerCallback, so callback events read the clientId and
 * customId written before the talk started. mRoomId marks an active talk until quitMeeting clears
 * it, and showJoinUser binds TextureView surfaces to individual remote clients.
 */
package com.oblatix.sdk.videotalk.sdk

import android.graphics.SurfaceTexture
import android.text.TextUtils
import android.view.Surface
import android.view.TextureView
import com.oblatix.sdk.videotalk.EvcErrorMessage
import com.oblatix.sdk.videotalk.EvcLocalWindowView
import com.oblatix.sdk.videotalk.EvcMsgCallback
import com.oblatix.sdk.videotalk.EvcParam
import com.oblatix.sdk.videotalk.EvcParamValueEnum.EvcAuthType
import com.oblatix.sdk.videotalk.EvcParamValueEnum.EvcClientType
import com.oblatix.sdk.videotalk.EvcParamValueEnum.EvcDevStreamType
import com.oblatix.sdk.videotalk.EvcParamValueEnum.EvcOperationEnum
import com.oblatix.sdk.videotalk.EvcParamValueEnum.EvcStreamType
import com.oblatix.sdk.videotalk.common.ServerInfoManager
import com.oblatix.sdk.videotalk.util.HttpApi
import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp
import com.videogo.exception.BaseException
import com.videogo.openapi.EZOpenSDK
import com.videogo.util.LogUtil
import kotlin.concurrent.thread

/**
 * The same callback and param objects are handed to InnerCallback, so any later change to param's
 * fields is visible when base-class events arrive.
 */
class EZMeetingCall(
  var localWindowView: EvcLocalWindowView? = null,
  var username: String = "",
  var enableCamera: Boolean = true,
  var enableMic: Boolean = true,
  var callback: CallBack? = null,
  var param: EvcParam? = null,
  params: VideoCallParams = VideoCallParams()
) : EZBaseCall(localWindowView, params, InnerCallback(callback, param)) {
  private val TAG = "EZMeetingCall"

  /**
   * 用户当前会议的ID
   */
  private var mRoomId: Int? = null

  /**
   * Holds the customId returned by the most recent room-info response, overwritten on each create
   * or join.
   */
  private var mResponseCustomId: String? = null

  /**
   * 主动呼叫他人
   * @param password 会议密码
   */
  fun createMeeting(password: String? = null, customId: String?) {
    // Uses CALL with no roomId, so the server generates a new room protected by the given
    // password.
    createOrJoinMeeting(EvcOperationEnum.CALL, password = password, customId = customId)
  }

  /**
   * 主动呼叫他人设备
   * @param password 会议密码
   */
  fun createMeetingWithDevice(deviceSerial: String, channel: Int = 1, password: String? = null, customId: String?) {
    // A non-empty deviceSerial makes createOrJoinMeeting check the device's encryption flag first,
    // and makes startVideoTalk use device-token auth.
    createOrJoinMeeting(EvcOperationEnum.CALL, deviceSerial = deviceSerial, channel = channel, password = password, customId = customId)
  }

  /**
   * 加入会议
   * @param password 会议密码
   */
  fun joinMeeting(roomId: Int, password: String? = null, customId: String?) {
    // Uses ANSWER, so room details are looked up by roomId instead of being generated.
    createOrJoinMeeting(EvcOperationEnum.ANSWER, roomId, password = password, customId = customId)
  }

  /**
   * roomId is only read for ANSWER; deviceSerial and channel only matter when deviceSerial is
   * non-empty.
   */
  private fun createOrJoinMeeting(
    operation: EvcOperationEnum,
    roomId: Int? = null,
    deviceSerial: String? = "",
    channel: Int = 1,
    password: String? = null,
    customId: String?
  ) {
    setLogPrintEnable(true)
    // All network work and every error callback from this method happen on this new thread, not on
    // the caller's thread.
    thread {
      try {
        if (!TextUtils.isEmpty(deviceSerial)) {
          val deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(deviceSerial)
          // An encrypted device ends the attempt before any room is requested, so nothing has
          // started and quitMeeting is not called.
          if (deviceInfo.isEncrypt == 1) {
            callback?.onError(
              EvcErrorMessage.MULTI_CALL_FAILED_DEVICE_ENCRYPT.code,
              EvcErrorMessage.MULTI_CALL_FAILED_DEVICE_ENCRYPT.desc
            )
            return@thread
          }
        }

        // 1、获得创建会议信息
        val ezRoomInfoResp: RoomInfoResp = if (operation == EvcOperationEnum.CALL) {
          ServerInfoManager.getInstance().genRoomInfoByPassword(password, customId)
        } else {
          ServerInfoManager.getInstance().getRoomInfoByRoomId(roomId, customId)
        }
        // A null conferenceInfos fails the non-null assertion below, and the generic Exception
        // branch then reports it as UNKNOWN.
        val conferenceInfos = ezRoomInfoResp.conferenceInfos
        // 2、开始会议
        val clientId = ezRoomInfoResp.clientId
        mResponseCustomId = ezRoomInfoResp.customId
        // startVideoTalk is reached whether or not the caller passed a customId.
        startVideoTalk(
          operation,
          conferenceInfos!!.roomId,
          password = password,
          vtmIp = conferenceInfos.vtmIp,
          vtmPort = conferenceInfos.vtmPort,
          deviceSerial = deviceSerial,
          channel  = channel,
          clientId = clientId.toInt(),
          customId = customId
        )
      } catch (e: BaseException) {
        // quitMeeting starts its own thread, so teardown may still be running when onError reaches
        // the caller.
        LogUtil.e(TAG, e.message, e)
        quitMeeting()
        callback?.onError(e.errorCode, e.message ?: "")
      } catch (e: Exception) {
        LogUtil.e(TAG, e.message, e)
        quitMeeting()
        callback?.onError(EvcErrorMessage.UNKNOWN.code, e.message ?: "")
      }
    }
  }

  /**
   * When param is null, every assignment below is skipped and the base startVideoTalk receives
   * null.
   */
  private fun startVideoTalk(
    operation: EvcOperationEnum,
    roomId: Int,
    password: String? = null,
    vtmIp: String,
    vtmPort: Int,
    deviceSerial: String? = "",
    channel: Int = 1,
    clientId: Int,
    customId: String?
  ) {
    param?.needToken = true
    // For CALL, a device target is reached through its main stream on the given channel with
    // device-token auth; otherwise the peer is another app, authenticated by room password.
    if (operation.code == EvcOperationEnum.CALL.code) {

      //Is there a deviceSerial ?
      if (!TextUtils.isEmpty(deviceSerial) ) {
        param?.otherId = deviceSerial
        param?.otherChannelId = channel
        param?.devStreamType = EvcDevStreamType.MAIN_STREAM
        param?.authType = EvcAuthType.DEVICE_TOKEN
        param?.otherClientType = EvcClientType.MEETING_DEVICE
      } else {
        param?.otherClientType = EvcClientType.MEETING_APP
        param?.authType = EvcAuthType.ROOM_PASSWORD
      }

      param?.roomId = roomId
    } else {
      param?.otherClientType = EvcClientType.MEETING_APP
      param?.authType = EvcAuthType.ROOM_PASSWORD
      param?.roomId = roomId
    }

    param?.operation = operation
    param?.serverIp = vtmIp
    param?.serverPort = vtmPort
    param?.selfClientType = EvcClientType.ANDROID_PHONE
    param?.streamType = EvcStreamType.MEETING_TALK
    // username, enableMic and enableCamera are read here, so changes made after this point do not
    // alter this talk's initial settings.
    param?.selfId = username
    param?.enableAudio = enableMic
    param?.enableVideo = enableCamera
    param?.password = password
    param?.clientId = clientId
    param?.customId = customId

    // Set before the talk starts, so isTalking already reports true while the base call connects.
    mRoomId = roomId
    startVideoTalk(param)
  }

  /**
   * 退出会议
   */
  fun quitMeeting() {
    // mRoomId is cleared only after stopVideoTalk and release return, so isTalking stays true
    // during teardown.
    thread {
      stopVideoTalk()
      release()
      mRoomId = null
    }
  }

  /**
   * Adapts base-class events to CallBack and adds clientId and customId taken from the shared
   * param.
   */
  class InnerCallback(
    val callback: CallBack?,
    val param: EvcParam?
  ) :
    EvcMsgCallback() {

    private val TAG = "InnerCallback"

    override fun onRcvLucidMsg(msg: String) {
      LogUtil.e(TAG, "onRcvLucidMsg: $msg")
    }

    override fun onMessage(code: Int, desc: String) {
      LogUtil.e(TAG, "onMessage: $code\n$desc")

      // Every message code from the base layer is forwarded as an error, whatever its value.
      callback?.onError(code, desc)
    }

    override fun onBadNet(delayTimeMs: Int) {
      LogUtil.d(TAG, "onBadNet: $delayTimeMs")
      callback?.onBadNet(delayTimeMs)
    }

    override fun onRoomCreated(roomId: Int) {
      LogUtil.d(TAG, "onRoomCreated: $roomId")
      // Requires a non-null param; clientId and customId are the values startVideoTalk wrote.
      callback?.onRoomCreated(roomId, param!!.clientId, param.customId)
    }

    override fun onJoinRoom(roomId: Int, clientId: Int, username: String) {
      LogUtil.d(TAG, "onJoinRoom: $roomId, $clientId, $username")
      callback?.onJoinRoom(roomId, clientId, username, param!!.customId)
    }

    override fun onQuitRoom(roomId: Int, clientId: Int) {
      LogUtil.d(TAG, "onQuitRoom: $roomId, $clientId")
      callback?.onQuitRoom(roomId, clientId)
    }

    override fun onCallEstablished(width: Int, height: Int, clientId: Int) {
      LogUtil.d(TAG, "onCallEstablished: width=${width}, height=${height} clientId=${clientId}")
      // Reported to the caller as the first displayed frame of the given client.
      callback?.onFirstFrameDisplayed(width, height, clientId)
    }

    /**
     * No event is forwarded when the peer does not answer, refuses or hangs up.
     */
    override fun onOtherNoneAnswered() {
    }

    override fun onOtherRefused() {
    }

    override fun onOtherHangedUp() {
    }
  }

  fun showJoinUser(textureView: TextureView, clientId: Int) {
    //TextureView生命周期 较特殊
    // 调用不调用setSurfaceTextureListener 都会走到onSurfaceTextureAvailable回调
    // 但若setSurfaceTextureListener方法之前就init好，不执行 surface回调
    // 但在setSurfaceTextureListener 触发 重走一遍surface回调
    // 若控件已经显示，可直接设置surfaceTexture 若未显示，通过setListener监听
    if (textureView.isAvailable) {
      // Each bind wraps the current SurfaceTexture in a new Surface for this clientId.
      setDisplay(Surface(textureView.surfaceTexture), clientId)
    }
    // Replacing the listener means only the latest showJoinUser call for this view gets surface
    // events.
    textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {

      private val TAG = "MeetSurfaceTextureListener"
      var mLastSurface: SurfaceTexture? = null

      override fun onSurfaceTextureAvailable(texture: SurfaceTexture?, width: Int, height: Int) {
        LogUtil.d(TAG, "onSurfaceTextureAvailable  $clientId")
        setDisplay(Surface(texture), clientId)
      }

      override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture?, width: Int, height: Int) {
        LogUtil.d(TAG, "onSurfaceTextureAvailable  $clientId")
        // Only the first size change rebinds the display and records the texture. Later size
        // changes just call refreshWindow for this client.
        if (null == mLastSurface) {
          setDisplay(Surface(texture), clientId)
          mLastSurface = texture
        } else {
          refreshWindow(clientId)
        }
      }

      override fun onSurfaceTextureDestroyed(texture: SurfaceTexture?): Boolean {
        LogUtil.d(TAG, "onSurfaceTextureDestroyed  $clientId")
        //surface销毁，可以释放分配的资源
        setDisplay(null, clientId)
        // Returning true tells the TextureView to release the SurfaceTexture itself after the
        // display has been detached.
        return true
      }

      override fun onSurfaceTextureUpdated(texture: SurfaceTexture?) {}
    }
  }

  /**
   * 离开会议
   */
  fun leaveRoom(clientId: Int) {
    // Only detaches this client's display; the talk keeps running and mRoomId is unchanged.
    this.setDisplay(null, clientId)
  }

  /**
   * 开启或关闭摄像机
   */
  fun enableCamera(enable: Boolean) {
    // The stored flag is also what startVideoTalk reads for enableVideo on the next create or
    // join.
    this.enableCamera = enable
    if (enable) {
      // 开启视频
      this.startVideo()
    } else {
      // 关闭视频
      this.stopVideo()
    }
  }

  /**
   * 开启或关闭麦克风
   */
  fun enableMic(enable: Boolean) {
    // The stored flag feeds enableAudio on the next create or join.
    this.enableMic = enable
    if (enable) {
      // 开启麦克风
      this.startAudio()
    } else {
      // 关闭麦克风
      this.stopAudio()
    }
  }

  /**
   * These HTTP helpers run on the caller's thread, unlike createOrJoinMeeting, and propagate
   * BaseException to the caller. createProject always passes 20 as the fourth argument.
   */
  @Throws(BaseException::class)
  fun createProject(accessToken: String, projectId: String, projectName: String): String {
    return HttpApi.createProject(accessToken, projectId, projectName, 20)
  }

  @Throws(BaseException::class)
  fun searchConRecord(accessToken: String, projectId: String, field: String): String {
    return HttpApi.searchConRecord(accessToken, projectId, field)
  }

  @Throws(BaseException::class)
  fun startConRecord(
    accessToken: String,
    roomId: Int,
    recUsers: String,
    projectId: String,
    field: String,
    customId: String?
  ): String {
    return HttpApi.startConRecord(accessToken, roomId, recUsers, projectId, field, customId)
  }

  @Throws(BaseException::class)
  fun stopConRecord(accessToken: String, roomId: Int, customId: String?): String {
    return HttpApi.stopConRecord(accessToken, roomId, customId)
  }

  /**
   * mRoomId is set when a talk is started and cleared in quitMeeting.
   */
  val isTalking: Boolean
    get() = mRoomId != null

  /**
   * onError receives encryption failures, server or exception errors from createOrJoinMeeting, and
   * every base-layer message code.
   */
  interface CallBack {
    fun onRoomCreated(roomId: Int, clientId: Int, customId: String)
    fun onJoinRoom(roomId: Int, clientId: Int, username: String, customId: String)
    fun onQuitRoom(roomId: Int, clientId: Int)
    fun onFirstFrameDisplayed(width: Int, height: Int, clientId: Int)
    fun onBadNet(delayTimeMs: Int)
    fun onError(code: Int, message: String)
  }
}

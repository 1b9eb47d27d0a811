/*
 * Wraps one MediaEco instance for two-way voice on a device session. init must run first, because
 * every later call is skipped while mediaEco is null. destroyVoice releases the instance and
 * clears the field.
 */
package cn.quarovia.nativelibs.command

import cn.quarovia.nativelibs.utils.LogUtil

import com.application.MediaEco

class VoiceHelper {
    val TAG = "VoiceHelper"
    var mediaEco: MediaEco? = null

    fun destroyVoice() {
        mediaEco?.release()
        mediaEco = null
    }

    fun init(session: Int) {
        mediaEco = MediaEco()
        // Streaming still starts when initRecorder does not return 1; that failure is only logged.
        if (mediaEco?.initRecorder() != 1) {
            LogUtil.e(TAG, "initialization voice failed")
        }
        mediaEco?.startStreaming(session)
    }

    fun  playPhoneVoice(session: Int) {
        DevHelper.getDevHelper().devSendCommand((CommandCode.CMD_PLAY_VOICE).toChar(),
                "0", session).subscribe{
            t -> LogUtil.d(TAG, "playPhoneVoice:"+t)
            mediaEco?.enableAudio()
        }
    }

    fun  startSendVoice() {
        // Playback is disabled before sending starts, so the two are not active at the same time.
        mediaEco?.disableAudio()
        mediaEco?.startSending()
    }


    fun stopPhoneVoice() {
        mediaEco?.disableAudio()
    }

    fun stopSendVoice() {
        mediaEco?.stopSending()
    }
}

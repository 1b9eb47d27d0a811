/*
 * Captures microphone audio and plays received audio over a Native session, each on its own
 * thread. initRecorder sizes and builds an 8 kHz mono 16-bit AudioRecord. startStreaming stores
 * the session, sets running and starts PlayThread, plus RecordThread when the recorder
 * initialized. Both threads loop while running: sending decides whether recorded buffers go to
 * Native.AoutBufSend, and enabled decides whether received 320-byte chunks reach the speaker.
 * release clears running so both loops end, then frees the recorder; initRecorder must come before
 * startStreaming or no capture thread starts.
 */
package com.application

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.util.Log
import java.nio.ByteBuffer

class MediaEco {
    var recordThread: RecordThread? = null
    var playThread: PlayThread? = null
    /**
     * Checked by RecordThread after each full read; false keeps recording but drops the buffer.
     */
    @Volatile
    var sending: Boolean = false
    /**
     * Checked by PlayThread per chunk; false still drains Native.AoutBufRecv but writes nothing to
     * the AudioTrack.
     */
    @Volatile
    var enabled: Boolean = false
    /**
     * Loop condition for both threads; set by startStreaming and cleared by release.
     */
    @Volatile
    var running: Boolean = false
    var recorder: AudioRecord? = null
    /**
     * Set by initRecorder; RecordThread reads and sends exactly this many bytes per pass.
     */
    var bufferSize: Int = 0
    private val sampleRate = 8000
    /**
     * Stays -1 until startStreaming supplies the session used in every Native audio call.
     */
    var session: Int = -1

    /**
     * Probes rates in ascending order, 16-bit before 8-bit and mono before stereo, and returns the
     * first AudioRecord that reaches STATE_INITIALIZED; combinations giving ERROR_BAD_VALUE or
     * throwing are skipped, and null means none worked.
     */
    private fun findRecorder(): AudioRecord? {
        val rates = intArrayOf(8000, 11025, 22050, 44100)
        val bits = shortArrayOf(
            AudioFormat.ENCODING_PCM_16BIT.toShort(),
            AudioFormat.ENCODING_PCM_8BIT.toShort()
        )
        val channels = shortArrayOf(
            AudioFormat.CHANNEL_IN_MONO.toShort(),
            AudioFormat.CHANNEL_IN_STEREO.toShort()
        )
        for (rate in rates) {
            for (eb in bits) {
                for (ec in channels) {
                    try {
                        Log.d(
                            "findAudioRecord", "Attempting rate " + rate + "Hz, bits: " + eb
                                    + ", channel: " + ec
                        )
                        val bufSize = AudioRecord.getMinBufferSize(rate, ec.toInt(), eb.toInt())

                        if (bufSize != AudioRecord.ERROR_BAD_VALUE) {
                            // check if we can instantiate and have a success
                            val recorder = AudioRecord(
                                MediaRecorder.AudioSource.MIC, rate, ec.toInt(), eb.toInt(), bufSize
                            )

                            if (recorder.state == AudioRecord.STATE_INITIALIZED) return recorder
                        }
                    } catch (e: Exception) {
                        Log.e("findAudioRecord", rate.toString() + "Exception, keep trying.", e)
                    }
                }
            }
        }
        return null
    }

    /**
     * Returns the recorder state, which is STATE_INITIALIZED when usable, or -1 if the AudioRecord
     * constructor rejects the arguments.
     */
    fun initRecorder(): Int {
        var ret = 0
        try {
            var bytes = AudioRecord.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            );
            // round up to the next multiple of 320 bytes
            bytes = (bytes / 320 + 1) * 320
            // The rounding always adds a step: a minimum of 1024 gives (3 + 1) * 320 = 1280, and
            // an exact 640 becomes 960. 320 bytes is 160 samples, or 20 ms at 8000 Hz.
            bufferSize = bytes
            recorder = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRate,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            )
            ret = recorder!!.getState()
        } catch (e: IllegalArgumentException) {
            ret = -1
            e.printStackTrace()
        }
        return ret
    }

    fun startSending() {
        Log.w("Audio", "--->>>客户端开始发送音频");
        sending = true
    }

    fun stopSending() {
        Log.w("Audio", "--->>>客户端停止发送音频");
        sending = false;
    }

    /**
     * Clearing running first lets both thread loops end at their next check; nulling the recorder
     * means a later startStreaming starts only PlayThread.
     */
    fun release() {
        running = false;
        if (recorder != null) {
            try {
                Log.d("RecordThread", "mRecorder.release")
                recorder?.stop();
                recorder?.release()
                recorder = null;
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun enableAudio() {
        Log.w("AudioEnable", "--->>>AudioEnable");
        enabled = true
    }

    /**
     * PlayThread always starts, while RecordThread starts only with an initialized recorder from
     * initRecorder.
     */
    fun startStreaming(session: Int) {
        this.session = session;
        running = true
        playThread = PlayThread()
        playThread?.start()
        if (recorder != null) {
            if (recorder!!.getState() == AudioRecord.STATE_INITIALIZED) {
                recordThread = RecordThread()
                recordThread?.start()
            }
        }
    }

    fun disableAudio() {
        Log.w("AudioDisable", "--->>>AudioDisable");
        enabled = false
    }

    inner class PlayThread : Thread() {

        /**
         * Pulls 320-byte chunks from Native.AoutBufRecv, where 0 means a chunk arrived; any other
         * result ends the loop, and the track is then stopped and released.
         */
        override fun run() {
            val mBufSize =
                AudioTrack.getMinBufferSize(
                    sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT
                );
            val mAudioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                mBufSize,
                AudioTrack.MODE_STREAM
            );

            val buffer = ByteBuffer.allocateDirect(320);
            mAudioTrack.play()

            while (running) {
                val nRet = Native.AoutBufRecv(buffer, 320, session)
                if (nRet != 0) {
                    break
                }
                if (enabled)
                    mAudioTrack.write(buffer.array(), 0, 320)
            }
            Log.d("playThread", "mAudioTrack.release")
            mAudioTrack.stop()
            mAudioTrack.release()
        }
    }

    inner class RecordThread : Thread() {
        /**
         * A startRecording failure is only logged and the loop still runs; reads shorter than
         * bufferSize are discarded rather than sent.
         */
        override fun run() {
            try {
                recorder!!.startRecording()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            val bytes = ByteArray(bufferSize)
            while (running) {
                val ret = recorder?.read(bytes, 0, bufferSize) ?: break
                if (ret == bufferSize) {
                    if (sending)
                        Native.AoutBufSend(bytes, bufferSize, session)
                }
            }
        }
    }
}

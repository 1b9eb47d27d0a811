/*
 * Records the screen by mirroring a MediaProjection onto a virtual display and pointing that
 * display at the video encoder's input surface, while an EZMediaRecoder built from a
 * ScreenRecordController and a NormalAudioController handles encoding and audio. The constructor
 * creates the display with no surface and wires the recorder with default configurations. start()
 * and stop() only post MSG_START or MSG_STOP to a HandlerThread, where CallbackHandler runs
 * startInner or stopInner one at a time. When the projection itself ends, its callback calls
 * stop(). After stopInner the recorder field is null, so the null-checked methods become no-ops
 * and the getters report -1 or false.
 */
package com.oblatix.mediarecoder.screenrecoder;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.controller.EZMediaRecoder;
import com.oblatix.mediarecoder.controller.EZMediaRecorderInterface;
import com.oblatix.mediarecoder.controller.audio.NormalAudioController;
import com.oblatix.mediarecoder.controller.video.ScreenRecordController;
import com.oblatix.mediarecoder.utils.LogUtil;

/**
 * MediaProjection and VirtualDisplay exist only from API 21, which is why the class is limited to
 * that level.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder implements EZMediaRecorderInterface {
    public static final String TAG = "ScreenRecorder";

    /**
     * Message codes sent to CallbackHandler.
     */
    public static final int MSG_START = 0;

    public static final int MSG_STOP = 1;

    public VirtualDisplay mVirtualDisplay;
    public MediaProjection mMediaProjection;
    public MediaProjection.Callback mCallback;
    /**
     * Volatile because stopInner nulls it on the worker thread while callers read it on theirs;
     * each null-checked method copies it to a local first, so it cannot become null between the
     * check and the call.
     */
    public volatile EZMediaRecoder mEZMediaRecorder;
    public HandlerThread mWorker;
    public CallbackHandler mHandler;
    public Context mContext;
    public AudioConfiguration mAudioConfiguration = AudioConfiguration.createDefault();
    public VideoConfiguration mVideoConfiguration = VideoConfiguration.createDefault();
    public ScreenRecordController mScreenRecordController;

    /**
     * Set by start(boolean, boolean) and read on the worker in startInner to pick which tracks
     * start.
     */
    public boolean mConfigAudio = true;

    public boolean mConfigVideo = true;

    public ScreenRecorder(@NonNull Context context, @NonNull MediaProjection mediaProjection) {
        mContext = context;
        mMediaProjection = mediaProjection;
        // When the system or the user ends the projection, this posts MSG_STOP; if start() was
        // never called, mHandler is null and nothing happens.
        mCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                stop();
            }
        };
        // The no-argument Handler binds to the constructing thread's Looper, so the constructor
        // must run on a thread that has one.
        mMediaProjection.registerCallback(mCallback, new Handler());
        // The display is sized from the default configuration here; getVirtualDisplay only creates
        // it while the field is null, so a later setVideoConfiguration does not resize it.
        getVirtualDisplay();
        mScreenRecordController = new ScreenRecordController();
        NormalAudioController normalAudioController = new NormalAudioController();
        mEZMediaRecorder = new EZMediaRecoder(mScreenRecordController, normalAudioController);
        mEZMediaRecorder.setVideoConfiguration(mVideoConfiguration);
        mEZMediaRecorder.setAudioConfiguration(mAudioConfiguration);
    }

    private void getVirtualDisplay() {
        if (mVirtualDisplay == null) {
            // Created with a null surface, so nothing is rendered until startInner attaches the
            // encoder's input surface.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display0",
                    mVideoConfiguration.width, mVideoConfiguration.height, 1 /*dpi*/,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, null /*surface*/, null, null);
        }
    }

    private void startInner() {
        LogUtil.d(TAG, "ScreenRecorder startInner");
        if (mConfigAudio) {
            // The voice mode, including the echo-cancellation flag, is chosen before audio capture
            // starts.
            mEZMediaRecorder.chooseVoiceMode(mContext, mAudioConfiguration.aec);
            mEZMediaRecorder.startAudio();
        }
        if (mConfigVideo) {
            mEZMediaRecorder.startVideo();
            // Once video has started, the encoder's input surface becomes the display's target,
            // and screen frames flow into the encoder from then on.
            mVirtualDisplay.setSurface(mScreenRecordController.getInputSurface());
        }
    }

    private void stopInner() {
        // The encoder is stopped first, then the display is detached and released, so the display
        // never renders into a surface whose codec is gone.
        if (mEZMediaRecorder != null) {
            mEZMediaRecorder.stop();
            mEZMediaRecorder.setOnCodecListener(null);
            mEZMediaRecorder = null;
        }
        if (mVirtualDisplay != null) {
            mVirtualDisplay.setSurface(null);
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        // Unregistering prevents a later projection stop from posting another MSG_STOP to a worker
        // that is shutting down.
        mMediaProjection.unregisterCallback(mCallback);
        if (mWorker != null) {
            // This runs on the worker itself; quitSafely lets the current message return before
            // the looper exits.
            mWorker.quitSafely();
            mWorker = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int getSessionId() {
        EZMediaRecoder recorder = mEZMediaRecorder;
        if (recorder != null) {
            return recorder.getSessionId();
        }
        // -1 means there is no recorder, which is the state after stopInner.
        return -1;
    }

    @Override
    public boolean isStarted() {
        EZMediaRecoder recorder = mEZMediaRecorder;
        if (recorder != null) {
            return recorder.isStarted();
        }
        return false;
    }

    @Override
    public void mute(boolean muted) {
        EZMediaRecoder recorder = mEZMediaRecorder;
        if (recorder != null) {
            recorder.mute(muted);
        }
    }

    @Override
    public void pause() {
        EZMediaRecoder recorder = mEZMediaRecorder;
        if (recorder != null) {
            recorder.pause();
        }
    }

    @Override
    public boolean requestSyncFrame() {
        return mEZMediaRecorder.requestSyncFrame();
    }

    @Override
    public void resume() {
        EZMediaRecoder recorder = mEZMediaRecorder;
        if (recorder != null) {
            recorder.resume();
        }
    }

    @Override
    public void setAudioConfiguration(AudioConfiguration configuration) {
        mAudioConfiguration = configuration;
        mEZMediaRecorder.setAudioConfiguration(mAudioConfiguration);
    }

    @Override
    public void setOnCodecListener(EZMediaRecoder.OnCodecListener l) {
        mEZMediaRecorder.setOnCodecListener(l);
    }

    @Override
    public boolean setVideoBps(int bps) {
        return mEZMediaRecorder.setVideoBps(bps);
    }

    @Override
    public void setVideoConfiguration(VideoConfiguration configuration) {
        mVideoConfiguration = configuration;
        mEZMediaRecorder.setVideoConfiguration(mVideoConfiguration);
    }

    @Override
    public void start() {
        // The previous worker is told to quit safely, so its pending messages still run; mHandler
        // is then replaced, so later stop() calls reach the new thread.
        if (mWorker != null) {
            mWorker.quitSafely();
        }
        mWorker = new HandlerThread("ScreenRecorder");
        mWorker.start();
        mHandler = new CallbackHandler(mWorker.getLooper());
        // Recording starts asynchronously on the worker, so start() returns before startInner has
        // run.
        mHandler.sendEmptyMessage(MSG_START);
    }

    @Override
    public void stop() {
        // Calling stop() before start() does nothing, because no handler exists yet.
        if (mHandler != null)
            mHandler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void forceDraw() {
    }

    @Override
    public void start(boolean bConfigAudio, boolean bConfigVideo) {
        // The flags are written before start() posts MSG_START, so startInner sees them.
        mConfigAudio = bConfigAudio;
        mConfigVideo = bConfigVideo;
        LogUtil.d(TAG, "ScreenRecorder start");
        start();
    }

    @Override
    public void startAudio() {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopAudio() {
    }

    @Override
    public void stopVideo() {
    }


    /**
     * A non-static inner class, so it can call the outer instance's startInner and stopInner on
     * the worker looper.
     */
    public class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    startInner();
                    break;
                case MSG_STOP:
                    stopInner();
                    break;
                default:
                    break;
            }
        }
    }
}

/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): ties the screen and microphone sides together; encoded frames go to the codec listener. */
package com.oblatix.mediarecoder.controller;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.controller.audio.NormalAudioController;
import com.oblatix.mediarecoder.controller.video.ScreenRecordController;
import com.oblatix.mediarecoder.video.OnVideoEncodeListener;

import java.nio.ByteBuffer;

public class EZMediaRecoder {
    public interface OnCodecListener {
        void onVideoEncode(ByteBuffer buffer, MediaCodec.BufferInfo info);
    }

    private static int nextSession = 1;
    private final ScreenRecordController video;
    private final NormalAudioController audio;
    private OnCodecListener codecListener;
    private AudioConfiguration audioConfiguration;
    private boolean started;
    private boolean paused;
    private final int sessionId;

    public EZMediaRecoder(ScreenRecordController video, NormalAudioController audio) {
        this.video = video;
        this.audio = audio;
        synchronized (EZMediaRecoder.class) {
            sessionId = nextSession++;
        }
        video.setVideoEncoderListener(new OnVideoEncodeListener() {
            @Override
            public void onVideoEncode(ByteBuffer buffer, MediaCodec.BufferInfo info) {
                if (codecListener != null && !paused) {
                    codecListener.onVideoEncode(buffer, info);
                }
            }

            @Override
            public void onVideoFormatChanged(MediaFormat format) {
            }
        });
    }

    public void setVideoConfiguration(VideoConfiguration c) { video.setVideoConfiguration(c); }
    public void setAudioConfiguration(AudioConfiguration c) { audioConfiguration = c; }
    public void chooseVoiceMode(Context context, boolean aec) {}
    public void startAudio() { audio.started = true; started = true; }
    public void startVideo() { video.start(); started = true; }
    public void stop() { video.stop(); audio.started = false; started = false; }
    public void setOnCodecListener(OnCodecListener l) { codecListener = l; }
    public int getSessionId() { return sessionId; }
    public boolean isStarted() { return started; }
    public void mute(boolean muted) { audio.muted = muted; }
    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public boolean requestSyncFrame() { return video.requestSyncFrame(); }
    public boolean setVideoBps(int bps) { return video.setVideoBps(bps); }
}

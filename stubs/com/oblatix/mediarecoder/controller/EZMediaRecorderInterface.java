/* Stand-in for the media recorder library of the video SDK (closed media engine, not served by any registry): the recorder contract. */
package com.oblatix.mediarecoder.controller;

import com.oblatix.mediarecoder.configuration.AudioConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;

public interface EZMediaRecorderInterface {
    int getSessionId();
    boolean isStarted();
    void mute(boolean muted);
    void pause();
    boolean requestSyncFrame();
    void resume();
    void setAudioConfiguration(AudioConfiguration configuration);
    void setOnCodecListener(EZMediaRecoder.OnCodecListener listener);
    boolean setVideoBps(int bps);
    void setVideoConfiguration(VideoConfiguration configuration);
    void start();
    void stop();
    void forceDraw();
    void start(boolean configAudio, boolean configVideo);
    void startAudio();
    void startVideo();
    void stopAudio();
    void stopVideo();
}

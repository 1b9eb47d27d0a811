/*
 * Stand-in for the video-talk engine's call (native video-talk SDK, not served by any registry).
 * No media flows: a started talk reports the room as created to its callback, and stopping ends it.
 */
package com.oblatix.sdk.videotalk.sdk;

import android.view.Surface;

import com.oblatix.sdk.videotalk.EvcLocalWindowView;
import com.oblatix.sdk.videotalk.EvcMsgCallback;
import com.oblatix.sdk.videotalk.EvcParam;

public class EZBaseCall {
    protected final EvcLocalWindowView localView;
    protected final VideoCallParams params;
    protected final EvcMsgCallback msgCallback;
    private EvcParam talking;

    public EZBaseCall(EvcLocalWindowView localView, VideoCallParams params, EvcMsgCallback msgCallback) {
        this.localView = localView;
        this.params = params;
        this.msgCallback = msgCallback;
    }

    public void setLogPrintEnable(boolean enable) {}

    public void startVideoTalk(EvcParam param) {
        talking = param;
        if (param != null && msgCallback != null) {
            msgCallback.onRoomCreated(param.roomId);
        }
    }

    public void stopVideoTalk() {
        if (talking != null && msgCallback != null) {
            msgCallback.onQuitRoom(talking.roomId, talking.clientId);
        }
        talking = null;
    }

    public void release() {}

    public void setDisplay(Surface surface, int clientId) {}

    public void refreshWindow(int clientId) {}

    public void startVideo() {}

    public void stopVideo() {}

    public void startAudio() {}

    public void stopAudio() {}
}

/* Stand-in for the video-talk engine's message callback (native video-talk SDK, not served by any registry). */
package com.oblatix.sdk.videotalk;

public abstract class EvcMsgCallback {
    public void onRcvLucidMsg(String msg) {}
    public void onMessage(int code, String desc) {}
    public void onBadNet(int delayTimeMs) {}
    public void onRoomCreated(int roomId) {}
    public void onJoinRoom(int roomId, int clientId, String username) {}
    public void onQuitRoom(int roomId, int clientId) {}
    public void onCallEstablished(int width, int height, int clientId) {}
    public void onOtherNoneAnswered() {}
    public void onOtherRefused() {}
    public void onOtherHangedUp() {}
}

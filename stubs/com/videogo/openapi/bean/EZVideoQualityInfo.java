/* Stand-in for the EZVIZ open SDK (camera cloud SDK, not served by any registry): one picture quality a camera offers. */
package com.videogo.openapi.bean;

public class EZVideoQualityInfo {
    private String videoQualityName;
    private int videoLevel;
    private int streamType;

    public String getVideoQualityName() { return videoQualityName; }
    public void setVideoQualityName(String videoQualityName) { this.videoQualityName = videoQualityName; }
    public int getVideoLevel() { return videoLevel; }
    public void setVideoLevel(int videoLevel) { this.videoLevel = videoLevel; }
    public int getStreamType() { return streamType; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
}

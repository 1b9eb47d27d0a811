/*
 * Holds the camera, encoder, frame rate, bitrate and mime settings for a video call as public
 * mutable fields, each starting from a DEFAULT_ constant. Any field a constructor leaves unset
 * keeps that default.
 */
package com.oblatix.sdk.videotalk.sdk;

public class VideoCallParams {


    public static final int DEFAULT_CAMERA_HEIGHT = 640;
    public static final int DEFAULT_CAMERA_WIDTH = 480;
    public static final int DEFAULT_ENCODER_HEIGHT = 320;
    public static final int DEFAULT_ENCODER_WIDTH = 320;
    public static final int DEFAULT_FPS = 10;
    public static final int DEFAULT_BPS = 157286;
    /**
     * Evaluates to 245760, the upper bound paired with the default bps of 157286.
     */
    public static final int DEFAULT_MAX_BPS = 240 * 1024;
    public static final int DEFAULT_IFI = 4;
    public static final String DEFAULT_MIME = "video/avc";

    //Camera的高
    public int cameraHeight = DEFAULT_CAMERA_HEIGHT;
    //Camera的宽
    public int cameraWidth = DEFAULT_CAMERA_WIDTH;
    //编码器的高
    public int encoderHeight = DEFAULT_ENCODER_HEIGHT;
    //编码的宽
    public int encoderWidth = DEFAULT_ENCODER_WIDTH;
    //帧率
    public int fps = DEFAULT_FPS;
    //码率
    public int bps = DEFAULT_BPS;
    //最大码率
    public int maxBps = DEFAULT_MAX_BPS;
    //关键帧间隔
    public int IFI = DEFAULT_IFI;
    //编码的 mimetype
    public String mime = DEFAULT_MIME;

    /**
     * Takes no defaults: every field, mime included, is set from the arguments as given, so a null
     * mime stays null.
     */
    public VideoCallParams(int cameraHeight, int cameraWidth, int encoderHeight, int encoderWidth, int fps, int bps, int
            maxBps, int IFI, String mime) {
        this.cameraHeight = cameraHeight;
        this.cameraWidth = cameraWidth;
        this.encoderHeight = encoderHeight;
        this.encoderWidth = encoderWidth;
        this.fps = fps;
        this.bps = bps;
        this.maxBps = maxBps;
        this.IFI = IFI;
        this.mime = mime;
    }

    public VideoCallParams() {

    }

    /**
     * Changes only fps; every other field keeps its DEFAULT_ value.
     */
    public VideoCallParams(int fps) {
        this.fps = fps;
    }
}

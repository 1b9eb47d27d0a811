/*
 * Stand-in for the EZVIZ open SDK's player (camera stream host, not served by any registry). No
 * video reaches this machine: asking to play a time the camera has a recording of answers that
 * the playback started (message 205, no frames follow); any other time answers that the recording
 * is not on the device (message 206 with error 395402), the way the SDK reports it.
 */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class EZPlayer {
    public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
    public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
    public static final int ERROR_RECORD_NOT_FOUND = 395402;

    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder holder;
    private String verifyCode;
    private Calendar osdTime;
    private boolean soundOn;
    private String recordFile;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) { this.handler = handler; }

    public void setSurfaceHold(SurfaceHolder holder) { this.holder = holder; }

    public void setPlayVerifyCode(String verifyCode) { this.verifyCode = verifyCode; }

    public boolean startPlayback(EZDeviceRecordFile record) {
        return startPlayback(record.getStartTime(), record.getStopTime());
    }

    public boolean startPlayback(Calendar begin, Calendar end) {
        osdTime = begin;
        boolean recorded;
        try {
            recorded = !EZOpenSDK.getInstance().searchRecordFileFromDevice(deviceSerial, cameraNo, begin, begin).isEmpty();
        } catch (com.videogo.exception.BaseException e) {
            recorded = false;
        }
        if (handler != null && recorded) {
            handler.obtainMessage(MSG_REMOTEPLAYBACK_PLAY_SUCCUSS).sendToTarget();
        } else if (handler != null) {
            ErrorInfo error = new ErrorInfo();
            error.errorCode = ERROR_RECORD_NOT_FOUND;
            error.description = "record not found on " + deviceSerial;
            handler.obtainMessage(MSG_REMOTEPLAYBACK_PLAY_FAIL, error).sendToTarget();
        }
        return true;
    }

    public boolean stopPlayback() {
        osdTime = null;
        return true;
    }

    public boolean pausePlayback() { return osdTime != null; }

    public boolean resumePlayback() { return osdTime != null; }

    public Calendar getOSDTime() { return osdTime; }

    public boolean openSound() { soundOn = true; return true; }

    public boolean closeSound() { soundOn = false; return true; }

    public boolean startLocalRecordWithFile(String file) {
        recordFile = file;
        return false;
    }

    public boolean stopLocalRecord() {
        recordFile = null;
        return true;
    }

    public Bitmap capturePicture() { return null; }

    public void release() {
        handler = null;
        holder = null;
    }
}

/*
 * Stand-in for the EZVIZ open SDK (camera cloud SDK, not served by any registry). No video: it
 * knows the cameras and the tokens of its camera cloud (cameraCloud, which the stand-in cloud sets:
 * the cameras it added to the families of the user each token it issued was given to). A call with
 * another token fails as the SDK does (110002), one about a camera that token's user does not hold
 * as a device that does not exist (20002); a probe (a camera being added) finds a camera that the
 * cloud has online. A camera of the cloud is online as the cloud has it, with one channel; its SD
 * card, its format and its recordings (full-day recording, which the cloud's open API switches) are
 * the camera cloud's state, read and changed through cameraCloud. Arming is kept here, in memory;
 * alarm deletion deletes the camera cloud's alarms. Calls before initLib/setAccessToken fail as the
 * SDK does.
 */
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    public static final int ERROR_NOT_INIT = 400031;
    public static final int ERROR_NO_TOKEN = 110002;
    public static final int ERROR_NO_DEVICE = 20002;
    /** The camera cloud's side, which the stand-in cloud sets. */
    public interface CameraCloud {
        /** The serials of the cameras that the user a token was issued to holds; null for a token it did not issue. */
        java.util.Set<String> cameras(String token);

        /** Whether a camera is online on the camera cloud (added to a family or not yet). */
        boolean online(String serial);

        /** Deletes those of the alarms (by id) that the token's user's cameras have; whether it had them all. */
        boolean deleteAlarms(String token, List<String> alarmIds);

        /** The camera's card: status 3 while it formats. */
        List<EZStorageStatus> storageStatus(String serial);

        /** Formats a card partition: its recordings go, the card formats for FORMAT_MILLIS; false for a partition it has not. */
        boolean formatStorage(String serial, int partitionIndex);

        /** The camera's recordings (a running one up to now) that overlap the span. */
        List<EZDeviceRecordFile> records(String serial, Calendar start, Calendar end);
    }

    public static CameraCloud cameraCloud;
    private static EZOpenSDK instance;
    private final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
    public static final long FORMAT_MILLIS = 30000;
    private String accessToken;

    public static void showSDKLog(boolean show) {}

    public static void enableP2P(boolean enable) {}

    public static boolean initLib(Application application, String appKey) {
        EzvizAPI.mApplication = application;
        AppManager.create();
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return true;
    }

    public static void finiLib() {
        instance = null;
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        EzvizAPI.getInstance().setAccessToken(accessToken);
    }

    public void clearStreamInfoCache() {}

    private void checkToken() throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) {
            throw new BaseException("accessToken is empty", ERROR_NO_TOKEN);
        }
    }

    private java.util.Set<String> heldCameras() throws BaseException {
        checkToken();
        java.util.Set<String> held = cameraCloud == null ? null : cameraCloud.cameras(accessToken);
        if (held == null) {
            throw new BaseException("accessToken is invalid", ERROR_NO_TOKEN);
        }
        return held;
    }

    private synchronized EZDeviceInfo device(String deviceSerial) throws BaseException {
        checkToken();
        if (!heldCameras().contains(deviceSerial)) {
            devices.remove(deviceSerial); // one dropped from the family is forgotten (its arming goes)
            throw new BaseException("device does not exist", ERROR_NO_DEVICE);
        }
        EZDeviceInfo info = camera(deviceSerial);
        info.setStatus(cameraCloud.online(deviceSerial) ? 1 : 0);
        return info;
    }

    private synchronized EZDeviceInfo camera(String deviceSerial) {
        EZDeviceInfo info = devices.get(deviceSerial);
        if (info == null) {
            info = new EZDeviceInfo();
            info.setDeviceSerial(deviceSerial);
            info.setDeviceName(deviceSerial);
            info.setCameraNum(1);
            EZCameraInfo camera = new EZCameraInfo();
            camera.setDeviceSerial(deviceSerial);
            camera.setCameraNo(1);
            info.getCameraInfoList().add(camera);
            devices.put(deviceSerial, info);
        }
        return info;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        return device(deviceSerial);
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial, cameraNo);
    }

    /**
     * Wi-Fi configuration goes from the phone to a camera nearby; there is none here, so no
     * status ever comes back and the configuring screen runs into its own timeout.
     */
    public void startConfigWifi(android.content.Context context, String deviceSerial, String ssid, String password,
                                EZOpenSDKListener.EZStartConfigWifiCallback callback) {
    }

    public void stopConfigWiFi() {
    }

    public void startAPConfigWifiWithSsid(String ssid, String password, String deviceSerial, String verifyCode,
                                          String apSsid, String apPassword, boolean autoConnect,
                                          com.videogo.wificonfig.APWifiConfig.APConfigCallback callback) {
    }

    public void stopAPConfigWifiWithSsid() {
    }

    /** A camera being added: online (status 1) when the camera cloud has it online, else a device that does not exist. */
    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        EZProbeDeviceInfoResult result = new EZProbeDeviceInfoResult();
        try {
            heldCameras();
            if (!cameraCloud.online(deviceSerial)) {
                throw new BaseException("device does not exist", ERROR_NO_DEVICE);
            }
            EZProbeDeviceInfo info = new EZProbeDeviceInfo();
            info.setStatus(1);
            result.setEZProbeDeviceInfo(info);
        } catch (BaseException e) {
            result.setBaseException(e);
        }
        return result;
    }

    public boolean setDefence(String deviceSerial, EZConstants.EZDefenceStatus status) throws BaseException {
        device(deviceSerial).setDefence(status.getStatus());
        return true;
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        device(deviceSerial);
        return cameraCloud.storageStatus(deviceSerial);
    }

    public boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        device(deviceSerial);
        return cameraCloud.formatStorage(deviceSerial, partitionIndex);
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo,
                                                               Calendar startTime, Calendar endTime) throws BaseException {
        device(deviceSerial);
        return cameraCloud.records(deviceSerial, startTime, endTime);
    }

    public boolean deleteAlarm(List<String> alarmIds) throws BaseException {
        heldCameras();
        return cameraCloud.deleteAlarms(accessToken, alarmIds);
    }

    public byte[] decryptData(byte[] data, String verifyCode) {
        if (verifyCode == null || verifyCode.isEmpty()) {
            return null;
        }
        return data;
    }
}

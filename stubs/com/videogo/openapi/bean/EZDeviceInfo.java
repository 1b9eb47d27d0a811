/* Stand-in for the EZVIZ open SDK's device bean (not served by any registry). */
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable device bean of plain accessors; supportDefence starts true, and getCameraInfoList
 * returns the list itself, so adding to it changes this device.
 */
public class EZDeviceInfo {
    private String deviceSerial;
    private String deviceName;
    private String category;
    private int status;
    private int isEncrypt;
    private int defence;
    private boolean supportDefence = true;
    private int cameraNum;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() { return deviceSerial; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getIsEncrypt() { return isEncrypt; }
    public void setIsEncrypt(int isEncrypt) { this.isEncrypt = isEncrypt; }
    public int getDefence() { return defence; }
    public void setDefence(int defence) { this.defence = defence; }
    public boolean isSupportDefence() { return supportDefence; }
    public void setSupportDefence(boolean supportDefence) { this.supportDefence = supportDefence; }
    public int getCameraNum() { return cameraNum; }
    public void setCameraNum(int cameraNum) { this.cameraNum = cameraNum; }
    public List<EZCameraInfo> getCameraInfoList() { return cameraInfoList; }
    public void setCameraInfoList(List<EZCameraInfo> cameraInfoList) { this.cameraInfoList = cameraInfoList; }
}

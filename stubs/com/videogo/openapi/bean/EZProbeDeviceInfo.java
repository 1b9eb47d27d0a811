/* Stand-in for the EZVIZ open SDK (camera cloud SDK, not served by any registry): what the cloud knows of a device that is being added. */
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private int status;
    private int supportAP;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getSupportAP() { return supportAP; }
    public void setSupportAP(int supportAP) { this.supportAP = supportAP; }
}

/* Stand-in for the EZVIZ open SDK (camera cloud SDK, not served by any registry): a probe answer, the device or the error. */
package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

public class EZProbeDeviceInfoResult {
    private EZProbeDeviceInfo info;
    private BaseException baseException;

    public EZProbeDeviceInfo getEZProbeDeviceInfo() { return info; }
    public void setEZProbeDeviceInfo(EZProbeDeviceInfo info) { this.info = info; }
    public BaseException getBaseException() { return baseException; }
    public void setBaseException(BaseException baseException) { this.baseException = baseException; }
}

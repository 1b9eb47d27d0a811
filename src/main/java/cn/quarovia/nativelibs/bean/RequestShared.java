/*
 * Request body pairing a device id with the app type current when it is built.
 */
package cn.quarovia.nativelibs.bean;

import cn.quarovia.nativelibs.NetWork.UrlManganger;

public class RequestShared {
    public String devId;
    public String appType = UrlManganger.appType;

    public RequestShared(String devId) {
        this.devId = devId;
    }
}

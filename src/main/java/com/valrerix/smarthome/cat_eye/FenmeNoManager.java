/*
 * Keeps the state of one peer-to-peer device link in a lazily created shared instance: the device
 * detail, the session id, a channel number and an enabled flag. Callers fill these in through the
 * setters. disconnect shuts the link down through DevHelper and clears the session.
 */
package com.valrerix.smarthome.cat_eye;

import android.util.Log;

import cn.quarovia.nativelibs.bean.DeviceDetailBean;
import cn.quarovia.nativelibs.command.DevHelper;

public class FenmeNoManager {

    public DeviceDetailBean deviceDetail;
    /**
     * A value of -1 means no open session. disconnect relies on it to skip devDisconnect, and sets
     * it back to -1 afterward.
     */
    public int sessionId=-1;
    public int channel;

    public boolean enabled=true;


    public static FenmeNoManager instance;

    public FenmeNoManager() {
    }

    /**
     * synchronized so that concurrent first calls create only one shared instance; the constructor
     * stays public, so other instances can still be created directly.
     */
    public static synchronized FenmeNoManager getInstance() {
        if(instance == null) {
            instance = new FenmeNoManager();
        }
        return instance;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public DeviceDetailBean getDeviceDetail() {
        return deviceDetail;
    }

    public int getSessionId() {
        return sessionId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceDetail(DeviceDetailBean deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    public void disconnect() {
        Log.w("cat_eye","disconnect sessionId="+sessionId);
        // P2P de-initialisation always runs, even when no session was recorded; devDisconnect runs
        // only for a recorded session id.
        DevHelper.Companion.getDevHelper().devDeInitP2P();
        if(sessionId!=-1){
            DevHelper.Companion.getDevHelper().devDisconnect(sessionId);
        }
        sessionId=-1;
    }

}

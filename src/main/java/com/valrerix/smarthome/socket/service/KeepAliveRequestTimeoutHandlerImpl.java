/*
 * Handles a heartbeat sent through the MINA KeepAliveFilter that gets no reply in time. It logs,
 * closes the session through the SmartHomeSocketManager singleton, then posts an IntValueEvent and
 * a StatusFlagEvent on the default EventBus to notify subscribers.
 */
package com.valrerix.smarthome.socket.service;

import android.util.Log;

import app.net.client.SmartHomeSocketManager;
import app.event.IntValueEvent;
import app.event.StatusFlagEvent;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.greenrobot.eventbus.EventBus;

public class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {
    
    @Override
    public void keepAliveRequestTimedOut(KeepAliveFilter keepAliveFilter, IoSession ioSession) throws Exception {
        Log.d("mina_log", "keepAliveRequestTimedOut \u6389\u7ebf\u4e86\u2026\u2026");

        SmartHomeSocketManager.getInstance().closeSession(ioSession);
        EventBus.getDefault().post(new IntValueEvent(8));
        EventBus.getDefault().post(new StatusFlagEvent(true, 4));
    }
}

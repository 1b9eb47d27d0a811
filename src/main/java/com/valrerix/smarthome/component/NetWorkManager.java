/*
 * Tracks network availability for the app. A receiver registered on the application context
 * handles the system connectivity change and the app's own network action, stores the result in
 * connected, and posts EventBus events. start registers the receiver once, stop unregisters it and
 * drops it, and sendNetworkBroadcast fires the custom action so the state is rechecked without a
 * system change. connected stays false until the first broadcast arrives.
 */
package com.valrerix.smarthome.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.valrerix.smarthome.app.ValreRixAppManager;
import com.valrerix.smarthome.event.MinaConnectedCloseDialogEvent;
import com.valrerix.smarthome.utils.NetWorkUtils;

import app.event.IntValueEvent;
import app.event.StatusFlagEvent;
import app.event.DisabledFlagEvent;

import org.greenrobot.eventbus.EventBus;

public class NetWorkManager {

    /**
     * volatile supports the double-checked locking in getInstance.
     */
    public static volatile NetWorkManager instance;
    public boolean connected = false;
    public ConnectivityReceiver receiver;

    public static NetWorkManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    public NetWorkManager() {
    }

    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public boolean isConnected() {
        return connected;
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are treated alike: availability is re-queried through NetWorkUtils
            // rather than read from the intent.
            if (CONNECTIVITY_ACTION.equals(intent.getAction()) || "com.winoble.smarthome_network".equals(intent.getAction())) {
                if (NetWorkUtils.isNetworkAvailable(context)) {
                    connected = true;
                    postConnected();
                } else {
                    connected = false;
                    postDisconnected();
                }
            }
        }
    }

    /**
     * Posts an enabled flag and a status event of (true, 2).
     */
    public void postConnected() {
        Log.e("mina", "onReceive=true");
        EventBus.getDefault().post(new DisabledFlagEvent(true));
        EventBus.getDefault().post(new StatusFlagEvent(true, 2));
    }

    /**
     * Posts a disabled flag, a dialog-close event and an int event of 4.
     */
    public void postDisconnected() {
        Log.e("mina", "onReceive=false");
        EventBus.getDefault().post(new DisabledFlagEvent(false));
        EventBus.getDefault().post(new MinaConnectedCloseDialogEvent());
        EventBus.getDefault().post(new IntValueEvent(4));
    }

    public void registerReceiver2() {
        // The null check makes repeated start calls register only one receiver.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.winoble.smarthome_network");
            filter.addAction(CONNECTIVITY_ACTION);
            receiver = new ConnectivityReceiver();
            ValreRixAppManager.instance().application().getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public void start() {
        registerReceiver2();
    }

    public void stop() {
        unregisterReceiver2();
    }

    public void unregisterReceiver2() {
        if (receiver != null) {
            try {
                // Any exception is printed, and receiver is cleared either way, so a later start
                // registers a fresh one.
                ValreRixAppManager.instance().application().unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        receiver = null;
    }

    /**
     * Reaches the registered receiver, which rechecks availability and posts the matching events.
     */
    public void sendNetworkBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.winoble.smarthome_network");
        ValreRixAppManager.instance().application().sendBroadcast(intent);
    }

}

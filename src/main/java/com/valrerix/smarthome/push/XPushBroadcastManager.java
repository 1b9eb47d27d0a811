/*
 * A broadcast receiver for the push registration action. When an intent carries that action, its
 * "reg_id" extra is stored in GlobalVarFactory and UserPrefs, and then PushRegIdUpdateEvent is
 * posted. Intents with any other action are ignored.
 */
package com.valrerix.smarthome.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import app.prefs.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class XPushBroadcastManager extends BroadcastReceiver {
    public static void init() {

    }

    /**
     * Only intents whose action equals this string are handled.
     */
    public final String action = "com.valrerix.smarthome.xpush.intent.REGISTRATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (action.equals(intent.getAction())){
            String pushToken=intent.getStringExtra("reg_id");
            // Only the global copy replaces a null extra with an empty string; the UserPrefs
            // setter below gets the value exactly as read.
            GlobalVarFactory.instance().setRegId(pushToken==null?"":pushToken);
            UserPrefs.getInstance().setJpPushToken(pushToken);
            // Posted after both stores, so subscribers reading either copy see the new id.
            EventBus.getDefault().post(new PushRegIdUpdateEvent());
        }
    }
}

/*
 * Drives XPushBroadcastManager.onReceive with intents and counts PushRegIdUpdateEvent posts
 * through an EventBus subscriber. Only an intent whose action equals the receiver's action field
 * is handled. A handled intent stores the reg_id extra in the global settings and a prefixed push
 * token in UserPrefs.
 */
package com.valrerix.smarthome.push;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.valrerix.smarthome.event.PushRegIdUpdateEvent;
import com.valrerix.smarthome.model.prefs.GlobalVarFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;

/** A push service reports this phone's registration id: the app keeps it and asks to upload it. */
@RunWith(RobolectricTestRunner.class)
public class XPushBroadcastManagerTest {
    /**
     * Incremented by onUpdate, which EventBus calls only while this object is registered. JUnit
     * makes a new instance per test method, so the count starts at zero.
     */
    int updates;

    @Subscribe
    public void onUpdate(PushRegIdUpdateEvent event) {
        updates++;
    }

    @Test
    public void keepsTheRegistrationIdAndAnnouncesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Both singletons are initialised only when still unset, so one already set up keeps its
        // state.
        if (GlobalVarFactory.instance().globalSpf == null) {
            // nothing in the app starts the global settings yet (lead informed): as the app would
            GlobalVarFactory.instance().initSpf(context, context.getSharedPreferences("global", Context.MODE_PRIVATE));
        }
        if (UserPrefs.getInstance().prefs == null) {
            UserPrefs.getInstance().init(context);
        }
        EventBus.getDefault().register(this);
        try {
            XPushBroadcastManager receiver = new XPushBroadcastManager();
            // A foreign action carrying a reg_id extra must be ignored: no event is posted and the
            // count stays 0.
            receiver.onReceive(context, new Intent("some.other.ACTION").putExtra("reg_id", "x"));
            assertEquals(0, updates);

            receiver.onReceive(context, new Intent(receiver.action).putExtra("reg_id", "reg-42"));
            assertEquals(1, updates);
            assertEquals("reg-42", GlobalVarFactory.instance().getRegId());
            // The push token is the reg id with a "JP:" prefix, unlike the raw id kept in the
            // global settings.
            assertEquals("JP:reg-42", UserPrefs.getInstance().getPushToken());
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }
}

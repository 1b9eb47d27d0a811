/*
 * Feeds pushed messages straight to the JPush and MiPush receivers, then checks the shadow
 * NotificationManager for notifications or the application shadow for the activity started.
 * doorbellPayload builds the envelope: a pri_msg_type and, as pri_msg_data, a Base64 JSON body.
 * The last test checks only that the package declares receivers for two further services' actions.
 */
package com.valrerix.smarthome.xpush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.valrerix.smarthome.ui.home.NSplashActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.UserPrefs;
import app.shortcut.ShortcutHelper;
import cn.jpush.android.api.CustomMessage;

/** A message pushed by a vendor's service reaches the app: a notification, or the app opened at the message. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {
    /**
     * The Robolectric application, whose shadow records started activities and whose notification
     * manager holds posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The inner JSON is Base64-encoded with NO_WRAP, so no line break lands inside the envelope's
     * JSON string.
     */
    private static String doorbellPayload(int alarmType) {
        String data = "{\"category\":\"appliance\",\"alarm_type\":" + alarmType + ",\"device_name\":\"Door\"}";
        return "{\"pri_msg_type\":\"video_doorbell_event\",\"pri_msg_data\":\""
                + Base64.encodeToString(data.getBytes(), Base64.NO_WRAP) + "\"}";
    }

    /**
     * Takes the next started activity from the application shadow, consuming it.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void jpushDoorbellRingShowsANotification() {
        // UserPrefs is initialised only while its prefs are still null, so it is not set up twice
        // in one process.
        if (UserPrefs.getInstance().prefs == null) {
            UserPrefs.getInstance().init(app);
        }
        CustomMessage message = new CustomMessage();
        message.message = "Someone rang the doorbell";
        // A doorbell event with alarm type 1 is expected to post exactly one notification.
        message.extra = doorbellPayload(1);
        new JPushMessageReceiver().onMessage(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void jpushMessageOfAnotherKindIsDropped() {
        CustomMessage message = new CustomMessage();
        message.message = "hello";
        // A pri_msg_type other than the doorbell event must post nothing.
        message.extra = "{\"pri_msg_type\":\"family_invite\",\"pri_msg_data\":\"e30=\"}";
        new JPushMessageReceiver().onMessage(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void jpushOpenedNotificationOpensTheAppWithItsExtra() {
        // An opened JPush notification must start the splash screen, passing its extra through
        // unchanged.
        new JPushReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", doorbellPayload(24)));

        Intent started = nextStarted();
        assertEquals(NSplashActivity.class.getName(), started.getComponent().getClassName());
        // JPush openings carry type 6; the MiPush click below carries 7.
        assertEquals(6, started.getIntExtra("type", 0));
        assertEquals(doorbellPayload(24), started.getStringExtra("push_msg_extra"));
    }

    @Test
    public void miPushClickedNotificationOpensTheAppWithItsPayload() {
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("pri_msg_type", "video_doorbell_event");
        message.getExtra().put("pri_msg_data", "e30=");
        new MiPushMessageReceiver().onNotificationMessageClicked(app, message);

        Intent started = nextStarted();
        assertEquals(NSplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("type", 0));
        // The MiPush payload is passed on as a string that ShortcutHelper parses back into its
        // message type.
        assertEquals("video_doorbell_event", ShortcutHelper.parsePushPayload(started.getStringExtra("push_msg_extra")).priMsgType);
    }

    @Test
    public void meizuAndVivoReceiversAreDeclaredForTheirServicesActions() {
        // The query is limited to this package, so it succeeds only if the app itself declares a
        // receiver for each action.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(app.getPackageName()), 0).isEmpty());
        assertFalse(app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName()), 0).isEmpty());
    }
}

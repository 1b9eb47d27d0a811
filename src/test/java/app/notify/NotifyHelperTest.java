/*
 * Checks two parts of NotifyHelper. nextNotifyId continues from the id stored in the global
 * preferences and wraps inside NOTIFY_ID_BASE..NOTIFY_ID_MAX. notify registers the given channel
 * before it posts to the NotificationManager, whose shadow the second test reads back.
 */
package app.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.notify.channel.ChannelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Doorbell notifications: each PIR ring gets the next id of its range, kept across restarts. */
@RunWith(RobolectricTestRunner.class)
public class NotifyHelperTest {

    @Test
    public void idsGoOnFromTheStoredOneAndWrapInsideTheirRange() {
        Context context = RuntimeEnvironment.getApplication();
        if (GlobalVarFactory.instance().globalSpf == null) {
            // nothing in the app starts the global settings yet (lead informed): as the app would
            GlobalVarFactory.instance().initSpf(context, context.getSharedPreferences("global", Context.MODE_PRIVATE));
        }
        // Clearing the static counter makes the next call start from the stored id, as the
        // assertions expect; a value left by another test would be used instead.
        NotifyHelper.notifyId = -1;
        GlobalVarFactory.instance().setFenmeNoIrAlarmNotifyId(NotifyHelper.NOTIFY_ID_MAX - 1);
        NotifyHelper helper = NotifyHelper.getInstance();
        // A stored MAX - 1 gives MAX, the top of the range itself. The call after that wraps to
        // BASE + 1, so BASE is not handed out here, and the stored value follows the last id
        // given.
        assertEquals(NotifyHelper.NOTIFY_ID_MAX, helper.nextNotifyId());
        assertEquals(NotifyHelper.NOTIFY_ID_BASE + 1, helper.nextNotifyId());
        assertEquals(NotifyHelper.NOTIFY_ID_BASE + 1, GlobalVarFactory.instance().getFenmeNoIrAlarmNotifyId());

        NotifyHelper.notifyId = -1;
        // With a stored id of -1 the sequence starts at BASE + 1.
        GlobalVarFactory.instance().setFenmeNoIrAlarmNotifyId(-1);
        assertEquals(NotifyHelper.NOTIFY_ID_BASE + 1, helper.nextNotifyId());
    }

    @Test
    public void aNotificationGoesOutOnTheDoorbellChannel() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification.Builder(context, "video_doorbell_rang").setContentTitle("Door").build();
        // The builder's channel id is the one createDoorbellChannel registers, as the lookup by
        // that id shows.
        NotifyHelper.getInstance().notify(context, 2001, n, ChannelHelper.createDoorbellChannel());

        NotificationChannel channel = nm.getNotificationChannel("video_doorbell_rang");
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.canBypassDnd());
        assertEquals("Door", shadowOf(nm).getNotification(2001).extras.getString(Notification.EXTRA_TITLE));
    }
}

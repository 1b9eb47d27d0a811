/*
 * Exercises the push module's keep-alive pieces under Robolectric, with ShadowNative taking the
 * place of the native library class. OnePixelActivity stays open as a one-pixel window only while
 * the screen is off, and it finishes on the "Finish_OnePixelActivity" broadcast.
 * StartOnePixelActivityBroadcastReceiver opens that activity on screen off and sends the broadcast
 * on user present. PushService goes foreground, starts GuardService, holds a screen receiver until
 * it is destroyed and schedules a two-minute alarm, while GuardService leaves the foreground and
 * stops itself on its own thread.
 */
package cn.quarovia.nativelibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;


import cn.quarovia.nativelibs.broadcastreceiver.StartOnePixelActivityBroadcastReceiver;
import cn.quarovia.nativelibs.push.OnePixelActivity;
import cn.quarovia.nativelibs.services.GuardService;
import cn.quarovia.nativelibs.services.PushService;

import static org.robolectric.Shadows.shadowOf;

/** The peephole push keeps itself alive: its services, the one-pixel screen and the screen receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.application", shadows = ShadowNative.class)
public class KeepAliveTest {

    @Test
    public void onePixelScreenStaysWhileTheScreenIsOffAndLeavesWhenTold() {
        Application app = RuntimeEnvironment.getApplication();
        // The screen must read as off before setup, because with the screen on a new instance
        // finishes at once, as the last check shows.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        ActivityController<OnePixelActivity> c = Robolectric.buildActivity(OnePixelActivity.class).setup();
        assertFalse(c.get().isFinishing());
        // The window is 1 pixel wide.
        assertEquals(1, c.get().getWindow().getAttributes().width);

        app.sendBroadcast(new Intent("Finish_OnePixelActivity"));
        // Broadcasts are delivered through the main looper, so it must run before isFinishing can
        // change.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(c.get().isFinishing());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        // With the screen on, a fresh instance finishes during setup.
        assertTrue(Robolectric.buildActivity(OnePixelActivity.class).setup().get().isFinishing());
    }

    @Test
    public void screenOffOpensTheOnePixelScreenAndScreenOnClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        StartOnePixelActivityBroadcastReceiver receiver = new StartOnePixelActivityBroadcastReceiver();
        // Calls the receiver directly, which tests its handling but not its registration.
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePixelActivity.class.getName(), started.getComponent().getClassName());

        receiver.onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
        // The finish request is the most recent broadcast sent.
        assertEquals("Finish_OnePixelActivity", shadowOf(app).getBroadcastIntents()
                .get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void pushServiceGoesForegroundStartsItsGuardAndListensForTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) means no flags and start id 1.
        ServiceController<PushService> c = Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        PushService service = c.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The first service started from the application is GuardService.
        assertEquals(GuardService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size() > 0);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The repeat interval is 2 × 60 × 1000 = 120000 ms.
        assertEquals(2 * 60 * 1000, shadowOf(am).getNextScheduledAlarm().interval);
        c.destroy();
        // Destroying the service removes its screen-off receiver.
        assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
    }

    @Test
    public void guardServiceGoesForegroundThenStopsItself() throws Exception {
        ServiceController<GuardService> c = Robolectric.buildService(GuardService.class).create().startCommand(0, 1);
        // The service's own thread leaves the foreground and stops it; wait for that thread.
        for (int i = 0; i < 100 && !shadowOf(c.get()).isStoppedBySelf(); i++) {
            // Polls for up to 100 × 50 ms = 5 s.
            Thread.sleep(50);
        }
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        // Both the self-stop and the removal of the foreground state must have happened.
        assertTrue(shadowOf(c.get()).isForegroundStopped());
    }
}

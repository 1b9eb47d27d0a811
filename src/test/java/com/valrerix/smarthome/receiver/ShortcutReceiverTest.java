package com.valrerix.smarthome.receiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The launcher tells the app that its shortcut icon was made: the app counts it in its statistics. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutReceiverTest {

    @Test
    public void aCreatedShortcutIsCountedOnce() {
        new ShortcutReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        long events = ShadowLog.getLogsForTag("StatService").stream()
                .filter(l -> l.msg.startsWith("shortcut_icon_create ")).count();
        assertTrue("one statistics event", events == 1);
    }
}

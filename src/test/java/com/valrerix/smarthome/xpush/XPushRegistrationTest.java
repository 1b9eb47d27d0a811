/*
 * Checks that XPush picks its push service from the maker string in Build. register overwrites
 * MANUFACTURER and BRAND, initialises the shared XPush, settles the main looper, gives it an
 * activity and asks for a token. It then polls until exactly one callback has been recorded and
 * returns it as "service:value". Each test checks only the prefix, which shows the service chosen
 * for that maker.
 */
package com.valrerix.smarthome.xpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** XPush picks the push service of the phone's maker, registers with it and hands back its token. */
@RunWith(RobolectricTestRunner.class)
public class XPushRegistrationTest {

    /**
     * Records every callback as a service prefix and its value, so one list shows which service
     * answered, and whether it cancelled or failed instead.
     */
    static class Tokens implements XPush.TokenCallback {
        final List<String> got = new ArrayList<>();

        @Override public void onMiPushToken(String token) { got.add("mi:" + token); }
        @Override public void onJPushToken(String token) { got.add("jpush:" + token); }
        @Override public void onHeytapRegistered(String id) { got.add("oppo:" + id); }
        @Override public void onVivoToken(String id) { got.add("vivo:" + id); }
        @Override public void onHuaweiToken(String token) { got.add("huawei:" + token); }
        @Override public void onCancel() { got.add("cancel"); }
        @Override public void onFailure() { got.add("failure"); }
    }

    private static String register(String maker) throws Exception {
        // Both fields get the same maker string, so the maker and the brand agree whichever one is
        // read.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        ReflectionHelpers.setStaticField(Build.class, "BRAND", maker);
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XPush push = XPush.getInstance();
        // init is settled before the activity is set, letting the answer of the background lookup
        // reach the main thread first.
        push.init(app);
        settle();
        push.setActivity(activity);
        Tokens tokens = new Tokens();
        push.getPushToken(tokens);
        // Up to 500 settle rounds of at least 20 ms each, so the wait lasts at least about 10 s
        // before the count check fails.
        for (int i = 0; i < 500 && tokens.got.isEmpty(); i++) {
            settle();
        }
        // Exactly one callback is expected; on failure the message lists all of them.
        assertEquals(tokens.got.toString(), 1, tokens.got.size());
        return tokens.got.get(0);
    }

    /** The ROM is looked up off the main thread and answered on it. */
    private static void settle() throws InterruptedException {
        // The sleep gives the background lookup time to post its answer, and idling the main
        // looper runs it.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void otherPhonesRegisterWithJPush() throws Exception {
        assertTrue(register("Google").startsWith("jpush:jpush-"));
    }

    @Test
    public void xiaomiPhonesRegisterWithMiPush() throws Exception {
        assertTrue(register("Xiaomi").startsWith("mi:mi-"));
    }

    @Test
    public void oppoPhonesRegisterWithHeytap() throws Exception {
        assertTrue(register("OPPO").startsWith("oppo:heytap-"));
    }

    @Test
    public void vivoPhonesRegisterWithVivoPush() throws Exception {
        assertTrue(register("vivo").startsWith("vivo:vivo-"));
    }

    @Test
    public void huaweiPhonesAskHmsForAToken() throws Exception {
        assertTrue(register("HUAWEI").startsWith("huawei:hms-"));
    }
}

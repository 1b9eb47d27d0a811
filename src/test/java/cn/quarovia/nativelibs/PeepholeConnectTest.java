/*
 * Checks DevHelper.devActivateAndConnect against ShadowNative: the device is activated first, then
 * Connect is retried until it returns an accepted result or reaches a limit, and the answer is
 * delivered on the main thread.
 */
package cn.quarovia.nativelibs;

import static org.junit.Assert.assertEquals;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.quarovia.nativelibs.command.DevHelper;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Waking the peephole and connecting to it: the session the viewer plays from. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.application", shadows = ShadowNative.class)
public class PeepholeConnectTest {

    @Before
    public void reset() {
        // ShadowNative keeps its answers and counters in static fields, so each test starts again
        // from the unknown-device defaults.
        ShadowNative.reset();
    }

    /** The answer comes back on the main thread. */
    private static int connect() throws InterruptedException {
        final java.util.List<Integer> got = new java.util.ArrayList<>();
        DevHelper.Companion.getDevHelper().devActivateAndConnect("SN0001").subscribe(got::add);
        // Up to 200 rounds of 10 ms, each idling the main looper so the answer posted there is
        // delivered; get(0) throws if nothing arrived.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.get(0);
    }

    @Test
    public void anUnknownDeviceIsNotConnected() throws Exception {
        // By default activation answers DEVICE_UNKNOWN (1), so the result is -1 and Connect never
        // runs.
        assertEquals(-1, connect());
        assertEquals(0, ShadowNative.connectCalls);
    }

    @Test
    public void connectingIsTriedUpToFiveTimesAndTheFirstSessionWins() throws Exception {
        ShadowNative.activateResult = 0;
        ShadowNative.connectResults.addAll(Arrays.asList(-3, 0, 7, 9));
        // Connect returns -3, then 0, then 7; 7 is the first result taken, and 9 is never asked
        // for.
        assertEquals(7, connect());
        assertEquals(3, ShadowNative.connectCalls);

        ShadowNative.reset();
        ShadowNative.activateResult = -2;
        ShadowNative.connectResults.addAll(Arrays.asList(-1, -1, -1, -1, -5, 8));
        // Activation answers -2, which is not the unknown-device code, so connecting goes ahead;
        // after five failures the fifth result, -5, is returned and 8 is never reached.
        assertEquals(-5, connect());
        assertEquals(5, ShadowNative.connectCalls);
    }
}

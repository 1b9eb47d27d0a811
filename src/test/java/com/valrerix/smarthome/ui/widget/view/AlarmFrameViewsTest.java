/*
 * Checks that the detector backgrounds keep a fixed animation pace when the system asks for an
 * extra redraw between frames. framesAfterAnExtraRedraw turns on real draw traversals, shows the
 * view in a fresh activity and lets it settle for half a second. It then forces one invalidate and
 * measures how far a supplied counter grows over a window of main-looper time. stopDrawing turns
 * the traversals back off after each test. Alarm views are counted by mCount, scan views by
 * mStartAngle in five-degree steps, and the wave by draw callbacks.
 */
package com.valrerix.smarthome.ui.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.function.IntSupplier;

/**
 * The detector screens' alarm backgrounds: while alarming each draws its next alarm frame once a
 * second. The system draws what is invalidated (real draw traversals).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmFrameViewsTest {

    @After
    public void stopDrawing() {
        // Real draw traversals are a global shadow setting, so leaving them on would change how
        // later tests draw.
        ShadowView.setUseRealDrawTraversals(false);
    }

    /** The frames drawn in the window after a redraw that the system asks for in between. */
    static int framesAfterAnExtraRedraw(View view, Duration window, IntSupplier drawn) {
        // With real traversals on, invalidations reach onDraw through the view root as on a
        // device, so frames are actually drawn and counted.
        ShadowView.setUseRealDrawTraversals(true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(view);
        // Half a second lets the first layout and draws happen before counting, so the window
        // measures only the steady pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // a redraw the system asks for between two frames, as after a layout pass
        view.invalidate();
        // Runs the pending extra redraw before the baseline is read.
        shadowOf(Looper.getMainLooper()).idle();

        int before = drawn.getAsInt();
        shadowOf(Looper.getMainLooper()).idleFor(window);
        // Returns the counter's growth over the window; for example, the alarm views give 3 frames
        // over 3 seconds.
        return drawn.getAsInt() - before;
    }

    @Test
    public void theSosBackgroundAdvancesOnceASecondAfterAnExtraRedraw() {
        SosAnimationView view = new SosAnimationView(Robolectric.buildActivity(Activity.class).get());
        // Sets both flags so the view is alarming and advancing its frame count.
        view.setNeedSearch(true);
        view.setAlarmStatus(true);
        // One frame a second over three seconds gives 3.
        assertEquals(3, framesAfterAnExtraRedraw(view, Duration.ofSeconds(3), () -> view.mCount));
    }

    @Test
    public void thePresenceSensorBackgroundAdvancesOnceASecondAfterAnExtraRedraw() {
        PresenceSensorView view = new PresenceSensorView(Robolectric.buildActivity(Activity.class).get());
        view.setNeedSearch(true);
        view.setAlarmStatus(true);
        assertEquals(3, framesAfterAnExtraRedraw(view, Duration.ofSeconds(3), () -> view.mCount));
    }

    @Test
    public void theDoorWindowBackgroundAdvancesOnceASecondAfterAnExtraRedraw() {
        DoorWinDetectorView view = new DoorWinDetectorView(Robolectric.buildActivity(Activity.class).get());
        view.setNeedSearch(true);
        view.setAlarmStatus(true);
        assertEquals(3, framesAfterAnExtraRedraw(view, Duration.ofSeconds(3), () -> view.mCount));
    }

    @Test
    public void theScanOfTheCircleBackgroundTurnsAtItsPaceAfterAnExtraRedraw() {
        CircleAnimationView1 view = new CircleAnimationView1(Robolectric.buildActivity(Activity.class).get());
        // mStartAngle / 5 counts five-degree steps: 15 steps in one second is 75 degrees.
        assertEquals(15, framesAfterAnExtraRedraw(view, Duration.ofSeconds(1), () -> view.mStartAngle / 5));
    }

    @Test
    public void theWaterDetectorScanTurnsAtItsPaceAfterAnExtraRedraw() {
        WaterDetectorView view = new WaterDetectorView(Robolectric.buildActivity(Activity.class).get());
        assertEquals(15, framesAfterAnExtraRedraw(view, Duration.ofSeconds(1), () -> view.mStartAngle / 5));
    }

    @Test
    public void theSmokeDetectorScanTurnsAtItsPaceAfterAnExtraRedraw() {
        SmokeDetectorView view = new SmokeDetectorView(Robolectric.buildActivity(Activity.class).get());
        assertEquals(15, framesAfterAnExtraRedraw(view, Duration.ofSeconds(1), () -> view.mStartAngle / 5));
    }

    @Test
    public void theSmokeDetectorScanIsDrawnInOtherColoursOnceStopped() {
        SmokeDetectorView view = new SmokeDetectorView(Robolectric.buildActivity(Activity.class).get());
        // Fixed 200 × 200 bounds, so both bitmaps are drawn at the same size and the sampled pixel
        // lies inside the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap running = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(running));
        view.stop();
        Bitmap stopped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(stopped));
        assertNotEquals(running.getPixel(40, 100), stopped.getPixel(40, 100)); // left of the centre, half way round the sweep
    }

    @Test
    public void theGasDetectorScanTurnsAtItsPaceAfterAnExtraRedraw() {
        ComGasDetectorView view = new ComGasDetectorView(Robolectric.buildActivity(Activity.class).get());
        assertEquals(15, framesAfterAnExtraRedraw(view, Duration.ofSeconds(1), () -> view.mStartAngle / 5));
    }

    @Test
    public void theWaterWaveMovesAtItsPaceAfterAnExtraRedraw() {
        DynamicWave view = new DynamicWave(Robolectric.buildActivity(Activity.class).get(), null);
        // A one-element array lets the lambda count; each draw of the view tree adds one.
        int[] drawn = {0};
        view.getViewTreeObserver().addOnDrawListener(() -> drawn[0]++);
        // The wave is expected to be drawn 9 times in one second.
        assertEquals(9, framesAfterAnExtraRedraw(view, Duration.ofSeconds(1), () -> drawn[0]));
    }
}

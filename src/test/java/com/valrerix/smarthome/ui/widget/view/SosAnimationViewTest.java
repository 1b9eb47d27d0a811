package com.valrerix.smarthome.ui.widget.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;

/**
 * The one-click alarm screen's background: while alarming it draws the next alarm frame once a
 * second. The system draws what is invalidated (real draw traversals).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SosAnimationViewTest {

    @After
    public void stopDrawing() {
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void anExtraRedrawLeavesTheAlarmFramesAdvancingOnceASecond() {
        ShadowView.setUseRealDrawTraversals(true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SosAnimationView view = new SosAnimationView(screen);
        view.setNeedSearch(true);
        view.setAlarmStatus(true);
        screen.setContentView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // a redraw the system asks for between two frames, as after a layout pass
        view.invalidate();
        shadowOf(Looper.getMainLooper()).idle();

        int drawn = view.mCount;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(drawn + 3, view.mCount);
    }
}

package com.valrerix.smarthome.ui.widget.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The curtain screens rest on this view: dragging sets how far the curtains are closed (0..100,
 * from the nearer side to the touch), and the screen hears the start, the changes and the stop.
 */
@RunWith(RobolectricTestRunner.class)
public class CurtainView1Test {

    @Test
    public void draggingClosesTheCurtainsToTheTouchAndTellsTheScreen() {
        CurtainView1 view = new CurtainView1(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        final List<String> heard = new ArrayList<>();
        view.setOnProgressChangeListener(new CurtainView1.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(CurtainView1 curtainView, int progress, boolean fromUser) {
                heard.add("changed " + progress + " " + fromUser);
            }

            @Override
            public void onStartTrackingTouch(CurtainView1 curtainView) {
                heard.add("start");
            }

            @Override
            public void onStopTrackingTouch(CurtainView1 curtainView) {
                heard.add("stop");
            }
        });

        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        // the right curtain reaches a touch at 150 as far as the left one reaches 50
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 180, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 180, 50, 0));

        assertEquals(20, view.getmProgress());
        assertEquals(java.util.Arrays.asList("start", "changed 50 true", "changed 20 true", "stop"), heard);

        view.updateProgress(130);
        assertEquals(100, view.getmProgress());
    }
}

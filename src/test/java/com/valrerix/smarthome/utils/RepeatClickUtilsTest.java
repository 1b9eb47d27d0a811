package com.valrerix.smarthome.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The guard the buttons rest on: a second tap within half a second is a repeat and is dropped. */
@RunWith(RobolectricTestRunner.class)
public class RepeatClickUtilsTest {

    @Before
    public void reset() {
        RepeatClickUtils.setLastClickTime(0L);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
    }

    @Test
    public void aSecondTapWithinTheWindowIsARepeatAndDoesNotMoveTheWindow() {
        assertFalse(RepeatClickUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(RepeatClickUtils.isRepeatClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        // 550 ms after the tap that passed: a new tap passes
        assertFalse(RepeatClickUtils.isFastClick());
    }
}

/*
 * Tests that an RGB light's colour, brightness, power and changed flag survive packing into an
 * int, parsing back and a trip through a Parcel. The packed value is built with the chained
 * setters of RgbApplianceValue, read back with parse or fromValue, and checked with
 * RgbApplianceUtils.
 */
package com.valrerix.smarthome.ui.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.os.Parcel;

import com.valrerix.smarthome.model.data.RgbApplianceValue;
import com.valrerix.smarthome.utils.RgbApplianceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The packed value of an RGB light: colour, brightness and power survive the trip through an int. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RgbApplianceValueTest {

    @Test
    public void colourBrightnessAndPowerRoundTrip() {
        int packed = RgbApplianceValue.fromRgb(255, 0, 0).setBrightness(100).setOn(true).toValue();
        // The low byte 0xE4 is 100 (0x64) plus the power bit 0x80 that the toggle test clears, and
        // the top bytes hold red 255.
        assertEquals(0xFF0000E4, packed);
        RgbApplianceValue back = RgbApplianceValue.parse(packed);
        assertEquals(255, back.red);
        assertEquals(0, back.green);
        assertEquals(100, back.brightness);
        assertEquals(1, back.status);
        assertEquals(Color.RED, back.getColor());

        // a picker colour keeps its RGB, not its alpha; brightness stays within 0..100
        RgbApplianceValue v = RgbApplianceValue.fromValue(packed).setColor(Color.argb(10, 0, 128, 255)).setBrightness(150);
        // The picker's alpha of 10 is dropped, so only 0, 128, 255 come back.
        assertEquals(Color.rgb(0, 128, 255), RgbApplianceValue.fromValue(v.toValue()).getColor());
        // 150 is clamped to 100 when packed.
        assertEquals(100, RgbApplianceValue.fromValue(v.toValue()).brightness);
    }

    @Test
    public void toggleAndOnChecks() {
        RgbApplianceValue v = RgbApplianceValue.fromRgb(0, 255, 0).setBrightness(40).setOn(false);
        int off = v.toValue();
        assertFalse(RgbApplianceUtils.isOn(off));
        // toggle flips power on the same value, so on and off differ only in that bit, as the last
        // check shows.
        int on = v.toggle().toValue();
        assertTrue(RgbApplianceUtils.isOn(on));
        assertTrue(RgbApplianceUtils.isRgbValue(on));
        // on at brightness 0 shows no colour
        assertFalse(RgbApplianceUtils.isRgbValue(RgbApplianceValue.fromValue(on).setBrightness(0).toValue()));
        // Clearing 0x80 from the on value gives the off value.
        assertEquals(on & ~0x80, off);
    }

    @Test
    public void parcelsAsItsValue() {
        // The changed flag is set so the parcel trip can be seen to keep it.
        RgbApplianceValue v = RgbApplianceValue.fromRgb(1, 2, 3).setBrightness(7).setOn(true).setChanged(true);
        Parcel p = Parcel.obtain();
        v.writeToParcel(p, 0);
        // The read must start where the write began.
        p.setDataPosition(0);
        RgbApplianceValue back = RgbApplianceValue.CREATOR.createFromParcel(p);
        assertEquals(v.toValue(), back.toValue());
        assertTrue(back.changed);
    }
}

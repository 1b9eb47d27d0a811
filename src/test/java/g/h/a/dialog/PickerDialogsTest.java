/*
 * Shows the option and time pickers over a bare activity and taps their submit button. The option
 * picker reports its selected index and then closes. The time picker asks isValidTime before
 * calling its listener; a refused time leaves the listener uncalled and the dialog showing.
 */
package g.h.a.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * The pickers shown over a screen: the option picker reports the option in the middle of its
 * wheel, and the time picker refuses a time its screen rules out and keeps showing.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {

    @Test
    public void theOptionPickerReportsTheSelectedOptionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the listeners write results back; -1 and null mean that nothing
        // was reported.
        final int[] picked = {-1};
        PickerDialog<String> picker = new PickerDialog<>(activity);
        picker.setItems(Arrays.asList("10%", "20%", "30%"));
        // Selection 2 is "30%", so submitting reports index 2.
        picker.setSelection(2);
        picker.setPickerListener(new PickerDialog.PickerListener() {
            @Override
            public void onPicked(int index, int one, int two) {
                picked[0] = index;
            }
        });
        picker.show();
        assertTrue(picker.isShowing());

        Screens.tap(picker.getView(R.id.btnSubmit));
        ShadowLooper.idleMainLooper();

        assertEquals(2, picked[0]);
        assertFalse(picker.isShowing());
    }

    @Test
    public void theTimePickerRefusesATimeItsScreenRulesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Date[] set = {null};
        // The override accepts times at least 6 s after midnight: 00:00:05 gives 5 and is refused,
        // 00:01:30 gives 90 and is accepted.
        DatePickerDialog picker = new DatePickerDialog(activity, DatePickerDialog.TimePickerMode.HOURS_MINS_SECOND) {
            @Override
            public boolean isValidTime(Date date) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND) >= 6;
            }
        };
        picker.setOnTimeSetListener(date -> set[0] = date);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 5);
        picker.setSelectedTime(time.getTime());
        picker.show();

        Screens.tap(picker.getView(R.id.btnSubmit));
        // The refused time leaves the listener uncalled and the dialog open.
        assertNull(set[0]);
        assertTrue(picker.isShowing());

        // Minute 1 and second 30 make 90 s, which passes the check.
        time.set(Calendar.MINUTE, 1);
        time.set(Calendar.SECOND, 30);
        picker.setSelectedTime(time.getTime());
        Screens.tap(picker.getView(R.id.btnSubmit));
        Calendar chosen = Calendar.getInstance();
        chosen.setTime(set[0]);
        // The accepted time reaches the listener with its minutes and seconds intact: 1 × 60 + 30
        // = 90.
        assertEquals(90, chosen.get(Calendar.MINUTE) * 60 + chosen.get(Calendar.SECOND));
    }
}

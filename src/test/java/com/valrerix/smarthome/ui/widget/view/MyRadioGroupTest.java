/*
 * Checks that MyRadioGroup keeps a single checked button when some buttons sit inside a nested
 * LinearLayout. It also checks that the listener reports each new checked id in order. One button
 * is checked in code and another by a tap on the shown group.
 */
package com.valrerix.smarthome.ui.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.valrerix.smarthome.ui.scenes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The permission and condition screens rest on one choice among radio buttons nested in rows. */
@RunWith(RobolectricTestRunner.class)
public class MyRadioGroupTest {

    @Test
    public void checkingANestedButtonUnchecksTheOthersAndTellsItsId() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get(); // a screen that shows the group
        MyRadioGroup group = new MyRadioGroup(context);
        LinearLayout row = new LinearLayout(context);
        RadioButton first = new RadioButton(context);
        first.setId(android.R.id.button1);
        RadioButton second = new RadioButton(context);
        second.setId(android.R.id.button2);
        row.addView(first);
        row.addView(second);
        group.addView(row);
        RadioButton third = new RadioButton(context);
        third.setId(android.R.id.button3);
        group.addView(third);
        final List<Integer> heard = new ArrayList<>();
        context.setContentView(group);
        // The listener is attached after the group is shown and before any check, so heard holds
        // only the two choices below.
        group.setOnCheckedChangeListener((g, checkedId) -> heard.add(checkedId));

        group.check(android.R.id.button2);
        Screens.tap(third);

        assertEquals(android.R.id.button3, group.getCheckedRadioButtonId());
        assertTrue(third.isChecked());
        assertFalse(second.isChecked());
        assertFalse(first.isChecked());
        // button2 comes from check and button3 from the tap. There is one event per new choice and
        // none for the buttons that were unchecked.
        assertEquals(java.util.Arrays.asList(android.R.id.button2, android.R.id.button3), heard);
    }
}

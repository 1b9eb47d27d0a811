package com.valrerix.smarthome.ui.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The permission and condition screens rest on one choice among radio buttons nested in rows. */
@RunWith(RobolectricTestRunner.class)
public class MyRadioGroupTest {

    @Test
    public void checkingANestedButtonUnchecksTheOthersAndTellsItsId() {
        Context context = RuntimeEnvironment.getApplication();
        MyRadioGroup group = new MyRadioGroup(context);
        LinearLayout row = new LinearLayout(context);
        RadioButton first = new RadioButton(context);
        first.setId(11);
        RadioButton second = new RadioButton(context);
        second.setId(12);
        row.addView(first);
        row.addView(second);
        group.addView(row);
        RadioButton third = new RadioButton(context);
        third.setId(13);
        group.addView(third);
        final List<Integer> heard = new ArrayList<>();
        group.setOnCheckedChangeListener((g, checkedId) -> heard.add(checkedId));

        group.check(12);
        third.performClick();

        assertEquals(13, group.getCheckedRadioButtonId());
        assertTrue(third.isChecked());
        assertFalse(second.isChecked());
        assertFalse(first.isChecked());
        assertEquals(java.util.Arrays.asList(12, 13), heard);
    }
}

package com.valrerix.smarthome.baselibrary.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The name fields' filter: an insertion holding an emoji is dropped whole and the screen told;
 * Chinese, letters and digits pass.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiInputFilterTest {

    @Test
    public void anEmojiInsertionIsDroppedAndOtherTextPasses() {
        final int[] matches = {0};
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji1InputCondition() {
            @Override
            public void onMatch() {
                matches[0]++;
            }
        })});

        edit.append("客厅Lamp 1");
        edit.append("\uD83D\uDE00");
        edit.append("灯\u2600");
        assertEquals("客厅Lamp 1", edit.getText().toString());
        // onMatch runs in the condition and again in the filter for each dropped insertion
        assertEquals(4, matches[0]);
    }
}

/*
 * Sets up name fields with the same input filter chain and length watcher used by the family
 * screens' name dialogs, then feeds them text to check what is kept and what is reported. The
 * rejected list records which emoji condition fired, in firing order, so a test can check both the
 * text that is left and who rejected the rest.
 */
package com.valrerix.smarthome.ui.family;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.valrerix.smarthome.baselibrary.filter.Emoji1InputCondition;
import com.valrerix.smarthome.baselibrary.filter.Emoji2InputCondition;
import com.valrerix.smarthome.baselibrary.filter.ZFCharInputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.LengthLimitWatcher;

/**
 * The rules the family, room and member name fields are set up with: emoji are refused, Chinese
 * and ASCII pass, and a name is cut at its length limit (a Chinese character counts as two).
 */
@RunWith(RobolectricTestRunner.class)
public class NameInputRulesTest {

    /**
     * Names of the conditions that rejected input, appended as their callbacks fire; each test
     * starts with an empty list.
     */
    private final List<String> rejected = new ArrayList<>();

    private EditText nameField(int maxLength) {
        // The field is final so the watcher's callback can write the cut text back into it.
        final EditText field = new EditText(RuntimeEnvironment.getApplication());
        // The filters and the watcher as the name dialogs of the family screens add them.
        field.setFilters(new InputFilter[]{
                new ZFCharInputFilter().addCondition(new Emoji2InputCondition() {
                    @Override
                    public void onMatch() {
                        // Emoji2's report arrives through onMatch, while Emoji1's arrives through
                        // onInputRejected.
                        rejected.add("emoji2");
                    }
                }).addCondition(new Emoji1InputCondition() {
                    @Override
                    public void onInputRejected() {
                        rejected.add("emoji1");
                    }
                })
        });
        // maxLength counts in length units, with a Chinese character taking two, as the test below
        // shows.
        field.addTextChangedListener(new LengthLimitWatcher(maxLength, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onTextTruncated(String text, String kept) {
                // The watcher only reports the cut; this callback puts the kept text back into the
                // field.
                field.setText(kept);
                // Places the cursor at the end of the kept text, where typing would leave it.
                field.setSelection(kept.length());
            }
        }));
        return field;
    }

    @Test
    public void emojiIsRefusedAndReportedWhileChineseAndAsciiPass() {
        EditText field = nameField(20);
        field.append("我的家 Home");
        // Appended after the allowed text, so the filter sees only this piece.
        field.append("\ud83d\ude00");
        assertEquals("我的家 Home", field.getText().toString());
        // Two reports are expected, the first from the Emoji2 condition.
        assertEquals(2, rejected.size());
        assertEquals("emoji2", rejected.get(0));
    }

    @Test
    public void symbolOnlyTheSecondConditionKnowsIsReportedByIt() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // Only the Emoji1 condition is added here, so every report must come from it.
        field.setFilters(new InputFilter[]{new ZFCharInputFilter().addCondition(new Emoji1InputCondition() {
            @Override
            public void onInputRejected() {
                rejected.add("emoji1");
            }
        })});
        // The whole appended piece is refused, the leading a included, because the filter rejects
        // the source text as a whole.
        field.append("a\u2600");
        assertEquals("", field.getText().toString());
        // Two reports are expected for this single append.
        assertEquals(2, rejected.size());
    }

    @Test
    public void nameLongerThanTheLimitIsCutCountingChineseAsTwo() {
        EditText field = nameField(20);
        field.append("一二三四五六七八九十十一");
        // Twelve Chinese characters count 24 against the limit of 20, so 10 characters remain.
        assertEquals("一二三四五六七八九十", field.getText().toString());
        field.setText("abcdefghij一二三四五六");
        // Ten ASCII letters count 10, leaving room for 5 Chinese characters at 2 each: 10 + 5 × 2
        // = 20, so the sixth is cut.
        assertEquals("abcdefghij一二三四五", field.getText().toString());
    }
}

package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The name fields rest on this watcher: a name is held to its limit (ASCII counts 1, any other
 * character 2), the screen hears the text cut at the limit under whichever name it implements,
 * and writing that back is within the limit.
 */
@RunWith(RobolectricTestRunner.class)
public class LengthLimitWatcherTest {

    static class Recorder implements LengthLimitWatcher.LengthLimitCallback {
        String over;
        String within;

        // implemented under two of the names the screens use for the two events
        @Override
        public void onTextTruncated(String text, String kept) {
            over = kept;
        }

        @Override
        public void onTextAccepted(String text, String kept) {
            within = kept;
        }
    }

    @Test
    public void overTheLimitTheTextIsCutAndTheCutTextIsWithin() {
        Recorder recorder = new Recorder();
        LengthLimitWatcher watcher = new LengthLimitWatcher(8, recorder);

        watcher.afterTextChanged(new SpannableStringBuilder("客厅lamp12"));
        // 客厅 counts 4, "lamp" 4: the digits do not fit
        assertEquals("客厅lamp", recorder.over);
        assertNull(recorder.within);

        watcher.afterTextChanged(new SpannableStringBuilder(recorder.over));
        assertEquals("客厅lamp", recorder.within);
    }

    @Test
    public void aCharacterThatDoesNotFitWhollyIsLeftOutAndPairsAreNotSplit() {
        assertEquals("ab", LengthLimitWatcher.cut("ab客", 3));
        // an emoji is a surrogate pair of two characters counting 2 each
        assertEquals("a", LengthLimitWatcher.cut("a\uD83D\uDE00", 4));
        assertEquals("a\uD83D\uDE00", LengthLimitWatcher.cut("a\uD83D\uDE00b", 5));
        assertEquals(32, LengthLimitWatcher.measure("0123456789012345678901234567890a"));
    }

    @Test
    public void aScreenImplementingAnotherNameHearsTheEvents() {
        final String[] heard = new String[2];
        LengthLimitWatcher watcher = new LengthLimitWatcher(3, new LengthLimitWatcher.LengthLimitCallback() {
            @Override
            public void onOverLimit(String before, String after) {
                heard[0] = after;
            }

            @Override
            public void onWithinLimit(String before, String after) {
                heard[1] = after;
            }
        });
        watcher.afterTextChanged(new SpannableStringBuilder("abcd"));
        watcher.afterTextChanged(new SpannableStringBuilder("ab"));
        assertEquals("abc", heard[0]);
        assertEquals("ab", heard[1]);
    }
}

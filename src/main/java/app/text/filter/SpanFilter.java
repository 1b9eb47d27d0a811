/*
 * Filter contract: filter reports a match; onMatch is the hook a match triggers.
 */
package app.text.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public interface SpanFilter {
    void onMatch();
    boolean filter(SpannableStringBuilder source, CharSequence subSource, int subStart, int subEnd, Spanned dest, int dStart, int dEnd);
}

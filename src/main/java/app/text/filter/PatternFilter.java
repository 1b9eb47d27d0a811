/*
 * Base for regular-expression input filters; subclasses supply onMatch, which filter calls when
 * the pattern is found.
 */
package app.text.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 输入正则过滤器
public  abstract class PatternFilter implements SpanFilter {
    public Pattern pattern;

    public PatternFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean filter(SpannableStringBuilder source, CharSequence subSource, int subStart, int subEnd, Spanned dest, int dStart, int dEnd) {
        if (pattern == null) {
            return false;
        }

        // Uses find over the full source text rather than the sub-range, so a match anywhere in it
        // triggers onMatch and returns true.
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            onMatch();
            return true;
        }
        return false;
    }
}

package app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Holds the text of a field to a maximum length, counted with an ASCII character as 1 and any
 * other character (Chinese, full-width...) as 2. After each change the callback hears either that
 * the text is within the limit, or that it was too long, with the text cut at the limit: the
 * caller writes that back into the field (which runs the watcher again, now within the limit).
 */
public class LengthLimitWatcher implements TextWatcher {

    public int maxLength;
    public LengthLimitCallback callback;

    public LengthLimitWatcher(int maxLength, LengthLimitCallback callback) {
        this.maxLength = maxLength;
        this.callback = callback;
    }

    /** The length of the text as this watcher counts it. */
    public static int measure(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) <= 0x7f ? 1 : 2;
        }
        return length;
    }

    /** The longest start of the text whose length is within maxLength, never splitting a pair. */
    public static String cut(String text, int maxLength) {
        int length = 0;
        int end = 0;
        while (end < text.length()) {
            int step = Character.isHighSurrogate(text.charAt(end)) && end + 1 < text.length() ? 2 : 1;
            int add = 0;
            for (int i = end; i < end + step; i++) {
                add += text.charAt(i) <= 0x7f ? 1 : 2;
            }
            if (length + add > maxLength) {
                break;
            }
            length += add;
            end += step;
        }
        return text.substring(0, end);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (callback == null) {
            return;
        }
        String text = s.toString();
        if (measure(text) > maxLength) {
            callback.onOverLimit(text, cut(text, maxLength));
        } else {
            callback.onWithinLimit(text, text);
        }
    }

    /**
     * The two events, each known to the screens under several names: a screen overrides the name
     * it uses, and the chain of defaults brings the event to it. The first argument is the text
     * as typed, the second the text to keep.
     */
    public interface LengthLimitCallback {
        default void onOverLimit(String text, String kept) { onTextTruncated(text, kept); }
        default void onTextTruncated(String text, String kept) { onLimitExceeded(text, kept); }
        default void onLimitExceeded(String text, String kept) { onExceed(text, kept); }
        default void onExceed(String text, String kept) { onLengthExceeded(text, kept); }
        default void onLengthExceeded(String text, String kept) { onOverLength(text, kept); }
        default void onOverLength(String text, String kept) { onReplace(text, kept); }
        default void onReplace(String text, String kept) { onOutOfLimit(text, kept); }
        default void onOutOfLimit(String text, String kept) { onOverflow(text, kept); }

        default void onWithinLimit(String text, String kept) { onTextAccepted(text, kept); }
        default void onTextAccepted(String text, String kept) { onWithin(text, kept); }
        default void onWithin(String text, String kept) { onLengthNormal(text, kept); }
        default void onLengthNormal(String text, String kept) { onLengthChanged(text, kept); }
        default void onLengthChanged(String text, String kept) { onLengthWithinLimit(text, kept); }
        default void onLengthWithinLimit(String text, String kept) { onLengthOk(text, kept); }
        default void onLengthOk(String text, String kept) { onTextWithinLimit(text, kept); }
        default void onTextWithinLimit(String text, String kept) { onInput(text, kept); }
        default void onInput(String text, String kept) { onTextNotTruncated(text, kept); }
        default void onTextNotTruncated(String text, String kept) { onLengthWithin(text, kept); }
        default void onLengthWithin(String text, String kept) { onNormalLength(text, kept); }
        default void onNormalLength(String text, String kept) { onInLength(text, kept); }
        default void onInLength(String text, String kept) { onUnderLimit(text, kept); }
        default void onOverflow(String text, String kept) { }
        default void onUnderLimit(String text, String kept) { onLengthReset(text, kept); }
        default void onLengthReset(String text, String kept) { }
    }
}

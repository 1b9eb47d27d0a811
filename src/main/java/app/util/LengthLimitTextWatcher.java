package app.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a text field within a number of characters: past the limit the listener gets the text
 * before the edit and the text cut to the limit, to put back in the field.
 */
public class LengthLimitTextWatcher implements TextWatcher {

    public interface LengthExceedListener {
        void onLengthExceeded(String oldText, String newText);
    }

    public int maxLength;
    public LengthExceedListener listener;
    public String before = "";

    public LengthLimitTextWatcher(int maxLength, LengthExceedListener listener) {
        this.maxLength = maxLength;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        before = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength && listener != null) {
            listener.onLengthExceeded(before, s.subSequence(0, maxLength).toString());
        }
    }
}

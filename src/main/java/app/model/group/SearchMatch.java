package app.model.group;

import android.text.TextUtils;

/**
 * Search hit built from a term, a number and a text.
 */
public class SearchMatch {
    public String keyword;
    public int number;
    public boolean matched;

    public SearchMatch(String term, int number, String name) {
        this.keyword = term;
        this.number = number;
        // Matched when the text is empty or contains the number or the keyword
        if (TextUtils.isEmpty(name)) {
            matched = true;
        } else if (name.contains(String.valueOf(number))) {
            matched = true;
        } else if (name.contains(term)) {
            matched = true;
        }
    }
}

package com.valrerix.smarthome.baselibrary.filter;

import java.util.regex.Pattern;

/**
 * Rejects typed text in which the pattern finds a match; onInputRejected tells the user.
 */
public abstract class RegexInputCondition extends BaseEmojiInputCondition {

    public RegexInputCondition(Pattern pattern) {
        super(pattern);
    }

    @Override
    public void onMatch() {
        onInputRejected();
    }

    public abstract void onInputRejected();
}

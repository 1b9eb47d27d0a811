package com.valrerix.smarthome.baselibrary.filter;

import java.util.regex.Pattern;

/**
 * @describe:表情字符的正则 (emoji: the pictograph blocks, dingbats and miscellaneous symbols)
 * The caller's onMatch says what to do (usually a toast); the input is rejected either way.
 */
public abstract class Emoji1InputCondition extends BaseEmojiInputCondition {
    public Emoji1InputCondition() {
        pattern = Pattern.compile("[\\x{1F000}-\\x{1FAFF}\u2600-\u27bf\u2b00-\u2bff\u2300-\u23ff\ufe0f\u200d]");
    }
}

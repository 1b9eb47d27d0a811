/*
 * Treats any character outside the ranges in the negated class as a match. Its onMatch override
 * fires none of the base hooks.
 */
package com.valrerix.smarthome.baselibrary.filter;

import java.util.regex.Pattern;

/**
 * @describe:以允许列入表中的正常匹配的字符的正则
 */
public class Emoji2InputCondition extends BaseEmojiInputCondition {
    public Emoji2InputCondition() {
        pattern = Pattern.compile("[^ -~\u3000-\u303f\u4e00-\u9fbf\uff00-\uffffF]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    @Override
    public void onMatch() {
    }
}

/*
 * Blocks typed text when a regular expression finds a match anywhere in the incoming source. On a
 * match it fires a set of empty hooks. Subclasses either pass the pattern to the constructor or
 * assign the public field themselves, then override whichever hooks they need.
 */
package com.valrerix.smarthome.baselibrary.filter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.text.filter.SpanFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @describe:表情字符过滤逻辑 抽象类
 * 子类实现过滤逻辑的正则
 */
public abstract class BaseEmojiInputCondition implements SpanFilter {
    public Pattern pattern;

    public BaseEmojiInputCondition(Pattern pattern) {
        this.pattern = pattern;
    }


    /**
     * Leaves the pattern null, so filter accepts every input until a subclass assigns one.
     */
    public BaseEmojiInputCondition() {
    }

    /**
     * A rejected input is reported under each of the names the screens override; the others do
     * nothing.
     */
    @Override
    public void onMatch() {
        onInputRejected();
        onRejected();
        onReject();
        onMatched();
        onFiltered();
        onIntercept();
        onEmojiInput();
        onEmojiBlocked();
        onInvalidInput();
    }

    public void onInputRejected() {
    }

    public void onRejected() {
    }

    public void onReject() {
    }

    public void onMatched() {
    }

    public void onFiltered() {
    }

    public void onIntercept() {
    }

    public void onEmojiInput() {
    }

    public void onEmojiBlocked() {
    }

    public void onInvalidInput() {
    }

    @Override
    public boolean filter(SpannableStringBuilder sb, CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null)
            return false;
        // The pattern runs over the whole source, not just start to end, and a single find rejects
        // it.
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            onMatch();
            return true;
        }
        return false;
    }
}

package com.valrerix.smarthome.baselibrary.filter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.text.filter.SpanFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:修改过后的EditText过滤器 添加拦截器
 */
public class ZFCharInputFilter implements InputFilter {
    public List<SpanFilter> conditions = new ArrayList<SpanFilter>();

    public ZFCharInputFilter addCondition(SpanFilter condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text the field would hold if the edit were accepted: the dest text before
        // dstart, then the source, then the dest text from dend. For example, dest "abcd" with
        // dstart 1, dend 3 and source "X" gives "aXd".
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(dest.subSequence(0, dstart));
        sb.append(source);
        sb.append(dest.subSequence(dend, dest.length()));
        // Conditions run in the order they were added, and the first one that matches stops the
        // loop, so later conditions are not consulted.
        for (SpanFilter condition : conditions) {
            if (condition.filter(sb, source, start, end, dest, dstart, dend)) {
                // An empty string drops the whole insertion. Partial filtering is never done.
                return "";
            }
        }
        // Null tells the framework to keep the source unchanged.
        return null;
    }


    public ZFCharInputFilter clearConditions() {
        conditions.clear();
        return this;
    }

}

/*
 * A LinearLayout that presents itself as a nested-scrolling child but never hands scroll distances
 * to a parent. startNestedScroll accepts any request that includes the vertical axis.
 * hasNestedScrollingParent always reports no parent, and both dispatch methods return false, so
 * the caller keeps every delta itself.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.ViewCompat;

public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild2 {
    public NestedLinearLayout(Context context) {
        super(context);
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        // Only the vertical bit of axes is tested, so a horizontal-only request returns false; in
        // neither case is a parent looked up or told anything.
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {// 返回true，表示列表能处理touch事件
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void stopNestedScroll(int type) {

    }

    @Override
    public boolean hasNestedScrollingParent(int type) {

        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {

        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {

        // Returning false means no parent consumed part of dx or dy and consumed is left
        // untouched, so the caller applies the whole movement.
        return false;
    }
}

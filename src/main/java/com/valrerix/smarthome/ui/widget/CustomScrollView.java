package com.valrerix.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off, so that a drag inside it (moving an item of a
 * list it holds) does not scroll the page.
 */
public class CustomScrollView extends ScrollView {

    public boolean scrollEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}

/*
 * A pager built on WrapContentHeightViewPager2 whose swipe paging can be switched off with
 * setNoScroll, which makes onTouchEvent ignore touches. onInterceptTouchEvent declines move events
 * the base class would intercept, leaving drags with the children; other actions use the base
 * result. The scrollTo and setCurrentItem overrides only delegate.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends WrapContentHeightViewPager2 {

    public boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A move the base pager wants to intercept is refused, so the pager never takes a drag
        // away from the child under the finger.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE
                && super.onInterceptTouchEvent(ev))
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, touches reaching the pager itself are not handled, so it cannot be
        // swiped.
        if (noScroll)
            return false;

        return super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
}

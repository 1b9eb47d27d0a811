/*
 * RelativeLayout whose touch interception can be claimed by an outside listener before the normal
 * decision runs. When the listener returns true for an event, the layout intercepts it and its
 * children stop receiving that gesture. If the listener returns false, or none is set,
 * RelativeLayout's own logic decides.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 由监听器决定是否拦截触摸事件，不传递到子布局
 */
public class InterceptTouchEventRelativeLayout extends RelativeLayout {

    public InterceptTouchEventListener mListener;

    public InterceptTouchEventRelativeLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchEventRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A false answer is not returned directly, so the default interception logic still gets
        // its turn.
        if (mListener != null) {
            boolean isIntercept = mListener.onInterceptTouchEvent(ev);
            if (isIntercept) {
                return isIntercept;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setListener(InterceptTouchEventListener mListener) {
        this.mListener = mListener;
    }

    public interface InterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}

/*
 * Reports presses on a button to an optional listener: ACTION_DOWN calls startTouch, and ACTION_UP
 * or ACTION_CANCEL calls endTouch. The button's own handling runs first and its result is returned
 * unchanged, so clicks and pressed state still work.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

public class InterComBottom extends AppCompatButton {
    public InterComBottom(Context context) {
        super(context);
    }

    public InterComBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterComBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnTouchListListener {
        void startTouch();
        void endTouch();
    }

    public OnTouchListListener mOnTouchListListener;

    public void setTouchListListener(OnTouchListListener listener) {
        this.mOnTouchListListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时通知监听器
                if (null != mOnTouchListListener) {
                    mOnTouchListListener.startTouch();
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is treated as an end so a press taken away by a parent still gets endTouch
            // after its startTouch.
            case MotionEvent.ACTION_CANCEL:
                if (null != mOnTouchListListener) {
                    mOnTouchListListener.endTouch();
                }
                break;
        }
        return b;
    }
}

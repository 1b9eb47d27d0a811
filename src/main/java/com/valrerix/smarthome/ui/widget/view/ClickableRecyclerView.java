/*
 * A RecyclerView that tells an optional listener when a touch is released over a spot with no item
 * view under it. With no listener set it behaves as a plain RecyclerView. With a listener, a
 * disabled view reports the event as handled only if it is clickable or long-clickable. An
 * ACTION_UP over empty space still goes through the normal handling, and then the listener's
 * answer becomes the return value.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ClickableRecyclerView extends RecyclerView {


    /**
     * When null, every event goes straight to the RecyclerView handling.
     */
    public TouchInvalidPosListener mTouchInvalidPosListener;

    public ClickableRecyclerView(Context context) {
        super(context);
    }

    public ClickableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mTouchInvalidPosListener == null) {
            return super.onTouchEvent(e);
        }

        if (!isEnabled()) {
            return isClickable() || isLongClickable();
        }

        final int action = e.getActionMasked();
        boolean flag = false;

        switch (action) {
            case MotionEvent.ACTION_UP:
                final View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    return super.onTouchEvent(e);
                } else {
                    // touch released over an area without any item
                    super.onTouchEvent(e);

                    flag = mTouchInvalidPosListener.clickInvalidPosition(action);

                    return flag;

                }
        }

        return super.onTouchEvent(e);
    }

    public void setTouchInvalidPosListener(TouchInvalidPosListener touchInvalidPosListener) {
        mTouchInvalidPosListener = touchInvalidPosListener;
    }

    /**
     * Receives the masked action, which is always ACTION_UP as currently called; the returned
     * boolean becomes the result of onTouchEvent.
     */
    public interface TouchInvalidPosListener {
        boolean clickInvalidPosition(int motionEventAction);
    }

}

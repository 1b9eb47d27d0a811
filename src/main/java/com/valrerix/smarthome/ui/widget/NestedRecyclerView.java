package com.valrerix.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Also reports it can scroll while its own scroll offset is inside the range left by the
        // first child; the downward check is skipped while no child is
        // attached.
        return super.canScrollVertically(direction) || ((direction < 0)
                && (getScrollY() > 0))
                || ((direction > 0) && (getChildCount() > 0) && (getScrollY() < Math.max(0,
                getHeight() - getChildAt(0).getHeight())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stopping any running fling on touch down lets a new gesture take over at once.
                stopScroll();
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE:
                // Every move is intercepted, so child views never receive drag events and this
                // list handles the scroll itself.
                return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}

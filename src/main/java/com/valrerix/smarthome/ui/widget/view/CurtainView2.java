/*
 * Keeps a cover level from 0 to 100 in mProgress and paints that share of the height grey from the
 * top. updateProgress sets the level from outside without notifying anyone. Touches map the
 * finger's height to a level through setFromTouch, which tells the listener only when the value
 * changes, and a drag reports start, then changes, then stop.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A roller curtain drawn from the top down: the progress, 0 to 100, is how far the cloth covers
 * the window. Dragging up or down sets it; the listener hears the start, each change and the end
 * of a drag.
 */
public class CurtainView2 extends View {

    public interface OnProgressChangeListener {
        void onStartTrackingTouch(CurtainView2 curtainView);

        void onProgressChanged(CurtainView2 curtainView, int progress, boolean fromUser);

        void onStopTrackingTouch(CurtainView2 curtainView);
    }

    public int mProgress;
    public OnProgressChangeListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurtainView2(Context context) {
        super(context);
    }

    public CurtainView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurtainView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getmProgress() {
        return mProgress;
    }

    /** Shows a progress that the appliance reported; the listener is not told. */
    public void updateProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view ignores touches, and a zero height would leave nothing to divide the
        // finger position by.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                setFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift point is applied before onStopTrackingTouch, so the listener sees the
                // final level first.
                setFromTouch(event.getY());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setFromTouch(float y) {
        // The finger's height as a share of the view: on a 400-pixel view, y = 100 gives 25, and
        // touches above or below the view clamp to 0 or 100.
        int progress = Math.round(y * 100f / getHeight());
        progress = Math.max(0, Math.min(100, progress));
        // An unchanged value causes no redraw and no callback, so small moves within one step stay
        // silent.
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, mProgress, true);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.LTGRAY);
        // Progress 25 on a 400-pixel view fills the top 100 pixels.
        canvas.drawRect(0, 0, getWidth(), getHeight() * mProgress / 100f, paint);
    }
}

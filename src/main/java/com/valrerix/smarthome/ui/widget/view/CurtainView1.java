package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pair of curtains drawn from both sides over a window: the progress (0..100) is how far they
 * are closed. Dragging sideways moves them, and the listener hears the start, the changes from
 * the user and the stop; updateProgress sets them from the device state.
 */
public class CurtainView1 extends View {

    public int mProgress;
    public int curtainColor = 0xff8fb4d9;
    public int windowColor = 0xffeef4fa;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnProgressChangeListener onProgressChangeListener;

    public CurtainView1(Context context) {
        this(context, null);
    }

    public CurtainView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getmProgress() {
        return mProgress;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(windowColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        float each = getWidth() / 2f * mProgress / 100f;
        paint.setColor(curtainColor);
        canvas.drawRect(0, 0, each, getHeight(), paint);
        canvas.drawRect(getWidth() - each, 0, getWidth(), getHeight(), paint);
    }

    /** Progress of a touch at x: the curtains reach from each side to the touch. */
    public int progressAt(float x) {
        float half = getWidth() / 2f;
        if (half <= 0) {
            return mProgress;
        }
        float fromSide = Math.min(x, getWidth() - x);
        return Math.max(0, Math.min(100, Math.round(fromSide / half * 100)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onProgressChangeListener != null) onProgressChangeListener.onStartTrackingTouch(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                int progress = progressAt(event.getX());
                if (progress != mProgress) {
                    updateProgress(progress);
                    if (onProgressChangeListener != null) onProgressChangeListener.onProgressChanged(this, mProgress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onProgressChangeListener != null) onProgressChangeListener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(CurtainView1 curtainView, int progress, boolean fromUser);

        void onStartTrackingTouch(CurtainView1 curtainView);

        void onStopTrackingTouch(CurtainView1 curtainView);
    }
}

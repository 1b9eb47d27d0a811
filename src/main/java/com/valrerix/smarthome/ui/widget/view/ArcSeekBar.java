package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar bent into a 270° arc, open at the bottom: the grey track, the part up to the
 * progress (0..100) in the bar's colour, and a thumb at its end. Touching the arc moves the
 * progress there and tells the listener (start, changes from the user, stop).
 */
public class ArcSeekBar extends View {

    public static final float START_ANGLE = 135f;
    public static final float SWEEP_ANGLE = 270f;

    public int max = 100;
    public int progress;
    public int color = 0xff3c8cff;
    public int trackColor = 0xffe5e5e5;
    public float strokeWidth;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();
    public OnProgressChangeListener onProgressChangeListener;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 12 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        onProgressChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) - strokeWidth * 2;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(trackColor);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(color);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, paint);
    }

    /** Progress of a touch at (x, y), or -1 in the gap at the bottom of the arc. */
    public int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) {
            return -1;
        }
        return (int) Math.round(fromStart / SWEEP_ANGLE * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touched = progressAt(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onProgressChangeListener != null) onProgressChangeListener.onStartTrackingTouch(this);
                // fall through: the touch point sets the progress too
            case MotionEvent.ACTION_MOVE:
                if (touched >= 0 && touched != progress) {
                    setProgress(touched);
                    if (onProgressChangeListener != null) onProgressChangeListener.onProgressChanged(this, progress, true);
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
        void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(ArcSeekBar seekBar);

        void onStopTrackingTouch(ArcSeekBar seekBar);
    }
}

package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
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
    public int warmColor = 0xffffa43c;
    public int coldColor = 0xffa8d8ff;
    public String colorCode;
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

    /**
     * The colour-temperature order that the light screens keep (UserPrefs "change color"): "1"
     * runs the arc from warm at its start to cold at its end, "2" the other way round; any other
     * code draws the progress in the plain colour.
     */
    public void setColor(String colorCode) {
        this.colorCode = colorCode;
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
        if ("1".equals(colorCode) || "2".equals(colorCode)) {
            int from = "1".equals(colorCode) ? warmColor : coldColor;
            int to = "1".equals(colorCode) ? coldColor : warmColor;
            SweepGradient gradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(),
                    new int[]{from, to, to}, new float[]{0f, SWEEP_ANGLE / 360f, 1f});
            Matrix rotate = new Matrix();
            rotate.setRotate(START_ANGLE, arcRect.centerX(), arcRect.centerY());
            gradient.setLocalMatrix(rotate);
            paint.setShader(gradient);
        }
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, paint);
        paint.setShader(null);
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
                getParent().requestDisallowInterceptTouchEvent(true); // the finger stays on the arc while its page would scroll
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

/*
 * Draws a horizontal line bitmap that sweeps from the top of the view toward the bottom, then
 * starts again at the top. onSizeChanged scales the bitmap to the full view width and works out
 * the step size; onDraw paints the line at mTopY and calls refresh. refresh posts a delayed step
 * that moves mTopY, wraps it to 0 and invalidates, which triggers the next onDraw.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.R;

public class ScanLineView extends View {
    /**
     * FINISH_TIME is in seconds per sweep; REFRESH_TIME is the delay between steps in
     * milliseconds.
     */
    public static final int FINISH_TIME = 4;
    public static final int REFRESH_TIME = 24;

    public Bitmap mLineBitmap;
    public Paint mPaint = null;
    public Rect mSrcLineBitmapRect = new Rect();
    public RectF mDescLineBitmapRect = new RectF();
    public float mTopY = 0;
    public float mSpeed = FINISH_TIME;
    /**
     * Ensures no more than one step is posted at a time, even when onDraw runs more often than the
     * refresh delay.
     */
    private boolean mRefreshPending = false;

    public ScanLineView(Context context) {
        super(context);
        init();
    }

    public ScanLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_scan_icon_scanline);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // offsetTo keeps the rectangle's size and only moves its top edge, with the fraction of
        // mTopY dropped.
        mDescLineBitmapRect.offsetTo(0, (int) mTopY);
        canvas.drawBitmap(mLineBitmap, mSrcLineBitmapRect, mDescLineBitmapRect, mPaint);
        // Each draw posts the next step unless one is already pending, so the scan keeps looping as
        // long as the view keeps being drawn.
        refresh();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int lh = mLineBitmap.getHeight();
        int lw = mLineBitmap.getWidth();
        mSrcLineBitmapRect = new Rect(0, 0, lw, lh);
        // The destination height keeps the bitmap's aspect ratio at full width. For a 200x10
        // bitmap in a 1000x1050 view, the height is 50, there are 4000/24 ≈ 166.7 steps, and each
        // step is about 6 px.
        mDescLineBitmapRect = new RectF(0, 0, w, w * lh * 1.0f / (lw * 1.0f));
        // Step per refresh so that one pass over the view takes FINISH_TIME seconds
        mSpeed = (h - mDescLineBitmapRect.height()) * 1.0f / (FINISH_TIME * 1000.0f / REFRESH_TIME);
    }

    public void refresh() {
        if (mRefreshPending) {
            return;
        }
        mRefreshPending = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared before invalidate so that the draw this causes can post the
                // next step.
                mRefreshPending = false;
                mTopY += mSpeed;
                // Once the line's bottom edge would pass the view's bottom, the line restarts at
                // the top.
                if (mTopY > getHeight() - mDescLineBitmapRect.height()) {
                    mTopY = 0;
                }
                invalidate();
            }
        }, REFRESH_TIME);
    }
}

/*
 * Draws an animated scanner: a background bitmap, with an alpha-only scan bitmap over it that is
 * tinted by a sweep gradient and rotated about the view centre by mStartAngle. onSizeChanged works
 * out the centre, radius and target square and builds the gradient, so it must run before the
 * first draw, because mScanRectF is null until then. onDraw paints both layers and then calls
 * refresh, which steps the angle and posts a delayed redraw, so each frame schedules the next.
 * start and stop flip isStop and swap the gradient colours. When stopped, the angle snaps back to
 * zero with one last redraw, and then posting ends.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.R;


public class CircleAnimationView1 extends View {
    public static final int MIN_WIDTH_HEIGHT_SIZE = 50;

    public RectF mBounds;
    public Paint mCirclePaint = null;
    public Paint mScanPaint = null;
    public float mCenter_x = 0.0f;
    public float mCenter_y = 0.0f;
    public float mWidth = 0.0f;
    public float mHeight = 0.0f;
    public float mRadius = 0.0f;
    public float mBorderWidth;
    public RectF mScanRectF;
    /**
     * Rotation in degrees applied to the scan layer; while running it moves in steps of 5 and
     * stays within 0 to 355.
     */
    public int mStartAngle = 0;
    public boolean isStop = false;
    /**
     * True while a redraw callback is waiting in the queue; it keeps at most one callback pending
     * at a time.
     */
    public boolean redrawPosted = false;
    /**
     * Clears the pending flag before invalidating, so the refresh call made by the resulting
     * onDraw is allowed to post the next frame.
     */
    public final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            redrawPosted = false;
            invalidate();
        }
    };

    public SweepGradient mSweepGradient;

    public Bitmap mAlarmStatusIrBitmap;
    public Rect mIrDetectorImgRealRect;
    public Bitmap mAlarmStatusIrBitmap1;
    public Rect mIrDetectorImgRealRect1;

    public int mCircleColor;
    public int mCrossDashedColor;
    public int mCircleLineWidth;

    public int mCrossLineWidth;
    public int mCrossDashedWidth;



    public CircleAnimationView1(Context context) {
        this(context, null);
    }

    public CircleAnimationView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);





        init();
    }

    private void init() {
        mCircleColor = getResources().getColor(R.color.hy_font_desc_1);
        mCrossDashedColor = getResources().getColor(R.color.hy_alpha_30_6f);
        // The cross-line width derived below is half of this value in integer pixels, so a
        // one-pixel circle line gives a cross width of 0.
        mCircleLineWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);

        mCrossDashedWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_3);
        mCrossLineWidth = mCircleLineWidth / 2;

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.hy_ic_com_ir_detector_bg);
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(),
                R.drawable.hy_ic_com_ir_detector_scan_bg).extractAlpha();
        // Both source rects cover the full bitmaps, so drawBitmap scales each whole image into
        // mScanRectF.
        mIrDetectorImgRealRect = new Rect(0, 0, mAlarmStatusIrBitmap.getWidth(),
                mAlarmStatusIrBitmap.getHeight());
        mIrDetectorImgRealRect1 = new Rect(0, 0, mAlarmStatusIrBitmap1.getWidth(),
                mAlarmStatusIrBitmap1.getHeight());
    }

    private void onDrawCenterCircle(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCrossDashedColor);
        canvas.drawCircle(mCenter_x, mCenter_y, (mRadius / 44), mCirclePaint);
    }

    private void onDrawScan(Canvas canvas) {
        // The shader is set again on every draw because setScanSweepGradient replaces
        // mSweepGradient with a new object whenever the state or size changes.
        mScanPaint.setShader(mSweepGradient);
        canvas.save();
        // rotate the scan image around the center by the current angle
        canvas.rotate(mStartAngle, mCenter_x, mCenter_y);
        canvas.drawBitmap(mAlarmStatusIrBitmap1, mIrDetectorImgRealRect1, mScanRectF,
                mScanPaint);
        canvas.restore();
    }

    /**
     * The gradient is anchored at the current centre, so it must be rebuilt after a size change as
     * well as on start and stop; each state uses its own fixed pair of colours.
     */
    private void setScanSweepGradient() {
        if (isStop) {
            mSweepGradient = new SweepGradient(mCenter_x, mCenter_y, new int[] {
                    0x7FCCCCCC, 0x19CCCCCC
            }, null);
        } else {
            mSweepGradient = new SweepGradient(mCenter_x, mCenter_y, new int[] {
                    0x00FFFFFF, 0xCC66A398
            }, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted first, unrotated, so the rotating scan layer is drawn over it
        // in the same square.
        onDrawCircle(canvas);
        onDrawScan(canvas);
        // Each draw schedules the next one through refresh(), unless one is already pending, which
        // keeps the animation running with no separate timer.
        refresh();
    }

    public void onDrawCircle(Canvas canvas) {
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mCircleColor);
        canvas.drawBitmap(mAlarmStatusIrBitmap, mIrDetectorImgRealRect, mScanRectF, mCirclePaint);
    }

    public void onDrawCrossLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossLineWidth);
        mCirclePaint.setColor(mCircleColor);
        canvas.save();
        canvas.rotate(45, mCenter_x, mCenter_y);
        canvas.drawLine(mCenter_x, mCenter_y - mRadius, mCenter_x, mCenter_y + mRadius,
                mCirclePaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(-45, mCenter_x, mCenter_y);
        canvas.drawLine(mCenter_x, mCenter_y - mRadius, mCenter_x, mCenter_y + mRadius,
                mCirclePaint);
        canvas.restore();
    }

    public void onDrawLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossDashedWidth);
        mCirclePaint.setColor(mCircleColor);
        float mDashedLineWidth = mRadius / 8;
        float mDashedLineHeight = mRadius / 8;
        int mNumber = (int) (mRadius / mDashedLineHeight);
        // draw the dashes along each of the four axes
        for (int i = 0; i < 4; i++) {
            canvas.save();
            canvas.rotate(i * 90, mCenter_x, mCenter_y);
            for (int j = 1; j < mNumber; j++) {
                canvas.drawLine(mCenter_x - mDashedLineWidth / 2,
                        j * mDashedLineHeight + mCenter_y - mRadius,
                        mCenter_x + mDashedLineWidth / 2,
                        j * mDashedLineHeight + mCenter_y - mRadius, mCirclePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(widthSize, heightSize);
        setMeasuredDimension(min, min);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the differences of these parent-relative edges are used, so mWidth and mHeight
        // equal the new w and h.
        mBounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        mWidth = mBounds.right - mBounds.left;
        mHeight = mBounds.bottom - mBounds.top;
        // The radius is half the shorter side, so the square fits inside the view; for 200 by 200
        // the centre is (100, 100) and the radius 100, giving mScanRectF from 0,0 to 200,200.
        if (mWidth < mHeight) {
            mRadius = mWidth / 2;
        } else {
            mRadius = mHeight / 2;
        }
        mCenter_x = mWidth / 2f;
        mCenter_y = mHeight / 2f;
        setScanSweepGradient();
        mScanRectF = new RectF(mCenter_x - mRadius, mCenter_y - mRadius, mCenter_x + mRadius, mCenter_y + mRadius);
    }

    // advances the scan angle by 5 degrees every 50 ms while running; resets it once when stopped
    public void refresh() {
        if (isStop) {
            // While stopped, a nonzero angle is reset and one more frame is posted to draw it at
            // rest; the frame that follows finds the angle already at 0, posts nothing, and the
            // loop ends.
            if (mStartAngle != 0) {
                mStartAngle = 0;
                if (!redrawPosted) {
                    redrawPosted = true;
                    postDelayed(redraw, 50);
                }
            }
        } else {
            mStartAngle += 5;
            // Wraps the angle, for example 355 + 5 = 360 becomes 0.
            if (mStartAngle >= 360) {
                mStartAngle = mStartAngle % 360;
            }
            if (!redrawPosted) {
                redrawPosted = true;
                postDelayed(redraw, 50);
            }
        }
    }

    public void start() {
        // Does nothing unless stopped; the invalidate restarts the frame loop, because the next
        // onDraw calls refresh again.
        if (isStop) {
            isStop = false;
            setScanSweepGradient();
            invalidate();
        }
    }

    public void stop() {
        // There is no invalidate here; the new gradient and the angle reset take effect when the
        // next frame already queued by the running loop is drawn.
        isStop = true;
        setScanSweepGradient();
    }
}

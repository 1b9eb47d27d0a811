/*
 * Draws a square scan dial for a smoke detector: a background bitmap scaled to the view, with an
 * alpha-only scan bitmap on top that is coloured by a sweep gradient and rotated about the centre.
 * onSizeChanged fixes the centre, radius and target square and builds the gradient. Each onDraw
 * paints both layers and then calls refresh, which steps the angle and posts the shared redraw
 * runnable, so frames chain at 50 ms intervals. The redrawPosted flag keeps at most one redraw
 * pending, and start and stop toggle isStop to switch colours and to restart the loop or let it
 * settle at angle 0.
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

/**
 * @desc:烟感控制器
 */
public class SmokeDetectorView extends View {
    public static final int MIN_WIDTH_HEIGHT_SIZE = 50;
    public Paint mCirclePaint = null;
    public Paint mScanPaint = null;
    public float mCenter_x = 0;
    public float mCenter_y = 0;
    public float mWidth = 0;
    public float mHeight = 0;
    public float mRadius = 0;//半径
    /**
     * Rotation of the scan layer in degrees: 0..355 in steps of 5 while running, and reset to 0
     * once stopped.
     */
    public int mStartAngle = 0;// 初始角度
    public RectF mBounds;
    public float mBorderWidth;
    public int mCircleColor;
    public int mCircleLineWidth;
    public int mCrossDashedColor;
    public int mCrossDashedWidth;
    public int mCrossLineWidth;
    public Bitmap mAlarmStatusIrBitmap;
    public Bitmap mAlarmStatusIrBitmap1;
    public SweepGradient mSweepGradient;
    public Rect mIrDetectorImgRealRect;
    public Rect mIrDetectorImgRealRect1;
    public RectF mScanRectF;
    /**
     * Chooses the gradient colours in setScanSweepGradient and whether refresh keeps scheduling
     * frames; it is changed through start and stop.
     */
    public boolean isStop = false;
    /**
     * True from the moment refresh posts redraw until redraw runs, so further refresh calls in
     * between add no second runnable.
     */
    public boolean redrawPosted = false;
    public final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before invalidate so the onDraw this triggers can post the next
            // frame.
            redrawPosted = false;
            invalidate();
        }
    };

    public SmokeDetectorView(Context context) {
        this(context, null);
    }

    public SmokeDetectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmokeDetectorView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * Called once from the constructor; the source rectangles span each whole bitmap, so drawing
     * scales the full image into mScanRectF.
     */
    private void init() {
        mCircleColor = getResources().getColor(R.color.hy_font_desc_1);
        mCrossDashedColor = getResources().getColor(R.color.hy_alpha_30_6f);

        mCircleLineWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);
        mCrossDashedWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_3);
        mCrossLineWidth = mCircleLineWidth / 2;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_smoke_detector_bg);
        // Keeping only the alpha channel means the drawn bitmap takes its colour from mScanPaint's
        // shader, so the sweep gradient tints the scan shape.
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_smoke_detector_scan_bg).extractAlpha();
        mIrDetectorImgRealRect = new Rect(0, 0, mAlarmStatusIrBitmap.getWidth(), mAlarmStatusIrBitmap.getHeight());
        mIrDetectorImgRealRect1 = new Rect(0, 0, mAlarmStatusIrBitmap1.getWidth(), mAlarmStatusIrBitmap1.getHeight());
    }


    private void onDrawCenterCircle(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCrossDashedColor);
        float r = mRadius / 44;
        canvas.drawCircle(mCenter_x, mCenter_y, r, mCirclePaint);
    }

    /**
     * Because the shader lives in canvas coordinates, rotating the canvas turns the gradient with
     * the bitmap; restore undoes the rotation for anything drawn afterwards.
     */
    private void onDrawScan(Canvas canvas) {
        mScanPaint.setShader(mSweepGradient);
        canvas.save();
        canvas.rotate(mStartAngle, mCenter_x, mCenter_y);
        canvas.drawBitmap(mAlarmStatusIrBitmap1, mIrDetectorImgRealRect1, mScanRectF, mScanPaint);
        canvas.restore();

    }

    /**
     * The gradient is fixed to the centre it was built with, so it has to be recreated after the
     * centre changes; null positions space the two colours evenly around the circle.
     */
    private void setScanSweepGradient() {
        if (isStop) {
            mSweepGradient = new SweepGradient(mCenter_x,
                    mCenter_y,
                    new int[]{0x7FCCCCCC, 0x19CCCCCC},
                    null);
        } else {
            mSweepGradient = new SweepGradient(mCenter_x,
                    mCenter_y,
                    new int[]{0x00FFFFFF, 0xCC66A398},
                    null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The background is drawn before the scan layer so the scan appears on top, and the angle
        // used is the one the previous refresh left.
        super.onDraw(canvas);
        onDrawCircle(canvas);
        onDrawScan(canvas);
        // Each draw queues the next one through refresh() unless one is already pending, which
        // keeps the scan turning.
        refresh();
    }


    //绘制圆
    public void onDrawCircle(Canvas canvas) {
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mCircleColor);
        // Shares mScanRectF with the scan layer, so both images cover the same square.
        canvas.drawBitmap(mAlarmStatusIrBitmap, mIrDetectorImgRealRect, mScanRectF, mCirclePaint);
    }

    //绘制十字架
    public void onDrawCrossLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossLineWidth);
        mCirclePaint.setColor(mCircleColor);
        canvas.save();
        canvas.rotate(45, mCenter_x, mCenter_y);
        canvas.drawLine(mCenter_x, mCenter_y - mRadius, mCenter_x, mCenter_y + mRadius, mCirclePaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(-45, mCenter_x, mCenter_y);
        canvas.drawLine(mCenter_x, mCenter_y - mRadius, mCenter_x, mCenter_y + mRadius, mCirclePaint);
        canvas.restore();
    }


    //绘制刻度,4个方向
    public void onDrawLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossDashedWidth);
        mCirclePaint.setColor(mCircleColor);
        float centerLineLength = mRadius / 4;//中线长度
        float centerLineHeight = mRadius / 8;//中值高度
        float sideLineHeight = mRadius / 8;//两侧直线长度
        float length = centerLineLength / 4;//线条长度一半
        int k = (int) (mRadius / sideLineHeight);//个数
        for (int i = 0; i < 4; i++) {
            canvas.save();
            canvas.rotate(90 * i, mCenter_x, mCenter_y);
            for (int j = 1; j < k; j++) {
                canvas.drawLine(mCenter_x - length, mCenter_y - mRadius + (j * centerLineHeight), mCenter_x + length, mCenter_y - mRadius + (j * centerLineHeight), mCirclePaint);
            }
            canvas.restore();
        }

    }

    /**
     * Takes the smaller of the offered sizes for both sides, whatever the spec modes, so 300 by
     * 200 becomes 200 by 200.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width and height are taken from this frame, so the centre is in local coordinates;
        // a 240 by 240 view gives centre (120,120), radius 120 and mScanRectF from 0,0 to 240,240.
        mBounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        mWidth = mBounds.right - mBounds.left;
        mHeight = mBounds.bottom - mBounds.top;
        if (mWidth < mHeight) {
            mRadius = mWidth / 2;
        } else {
            mRadius = mHeight / 2;
        }
        mCenter_x = mWidth / 2;
        mCenter_y = mHeight / 2;

        // Placed after the centre is set, because the new gradient is built around it.
        setScanSweepGradient();
        mScanRectF = new RectF(mCenter_x - mRadius, mCenter_y - mRadius, mCenter_x + mRadius, mCenter_y + mRadius);
    }

    //刷新
    public void refresh() {
        // Once stopped, a last frame is posted only while the angle is not 0; that frame draws
        // angle 0, the next refresh finds 0 and posts nothing, and the loop stops.
        if (isStop) {
            if (mStartAngle != 0) {
                mStartAngle = 0;
                if (!redrawPosted) {
                    redrawPosted = true;
                    postDelayed(redraw, 50);
                }
            }
        }else {
            // Adds 5 per frame and wraps at 360 (355 plus 5 gives 0), so a turn is 72 frames; at
            // 50 ms each that is at least 3.6 s.
            mStartAngle += 5;
            if (mStartAngle >= 360) {
                mStartAngle %= 360;
            }
            if (!redrawPosted) {
                redrawPosted = true;
                postDelayed(redraw, 50);
            }
        }
    }


    /**
     * Only has an effect when stopped: switches back to the running colours and invalidates so
     * onDraw calls refresh again and the chain resumes.
     */
    public void start() {
        if (isStop) {
            isStop = false;
            setScanSweepGradient();
            invalidate();
        }
    }

    /**
     * No invalidate here; the already pending redraw shows the stopped colours, and refresh then
     * settles the angle at 0.
     */
    public void stop() {
        isStop = true;
        setScanSweepGradient();
    }
}

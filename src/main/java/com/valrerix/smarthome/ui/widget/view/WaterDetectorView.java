/*
 * Draws an animated scanner: a background bitmap, and over it an alpha-only scan bitmap that
 * rotates and is tinted by a sweep gradient, both fitted into one square centred in the view.
 * onMeasure makes the view square, and onSizeChanged then works out the centre, radius, gradient
 * and target square that onDraw depends on. Each onDraw calls refresh, which turns the scan by 5
 * degrees and posts another redraw 50 ms later. stop switches to a grey gradient and lets refresh
 * return the angle to 0 and stop posting, while start resumes the loop.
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

public class WaterDetectorView extends View {

    public static final int MIN_WIDTH_HEIGHT_SIZE = 50;
   
    public Paint mCirclePaint = null;
    public Paint mScanPaint = null;
    
    public RectF mBounds;
    public RectF mScanRectF;
    public float mCenter_x = 0.0F;
    public float mCenter_y = 0.0F;
    public float mWidth = 0.0F;
    public float mHeight = 0.0F;
    public float mRadius = 0.0F;
    public SweepGradient mSweepGradient;
    public int mCircleColor;
    public int mCrossDashedColor;
    public int mCircleLineWidth;
    public int mCrossLineWidth;
    public int mCrossDashedWidth;
    public int mStartAngle = 0;
    public boolean isStop = false;
    public boolean redrawPosted = false;
    /**
     * Clears the flag before invalidating so that the refresh called from the resulting onDraw can
     * post the next frame; the flag keeps refresh from posting more than one redraw at a time.
     */
    public final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            redrawPosted = false;
            invalidate();
        }
    };
    public Bitmap mAlarmStatusIrBitmap;
    public Bitmap mAlarmStatusIrBitmap1;
    public Rect mIrDetectorImgRealRect;
    public Rect mIrDetectorImgRealRect1;
    public float mBorderWidth;

    public WaterDetectorView(Context context) {
        this(context, null);
    }

    public WaterDetectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterDetectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化资源以及一些参数
     */
    private void init() {
        mCircleColor = getResources().getColor(R.color.hy_font_desc_1);
        mCrossDashedColor = getResources().getColor(R.color.hy_alpha_30_6f);
        mCircleLineWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);
        mCrossLineWidth = mCircleLineWidth / 2;
        mCrossDashedWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_3);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_water_detector_bg);
        // extractAlpha keeps only the alpha channel, so when mScanPaint draws this mask its colour
        // comes from the paint's shader, the sweep gradient.
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_water_detector_scan_bg).extractAlpha();
        // Source rectangles cover each whole bitmap, so drawBitmap scales the full image into
        // mScanRectF, and the background and scan images line up.
        mIrDetectorImgRealRect = new Rect(0, 0, mAlarmStatusIrBitmap.getWidth(),
                mAlarmStatusIrBitmap.getHeight());
        mIrDetectorImgRealRect1 = new Rect(0, 0, mAlarmStatusIrBitmap1.getWidth(),
                mAlarmStatusIrBitmap1.getHeight());
    }

    private void onDrawCenterCircle(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCrossDashedColor);
        // The dot scales with the view, e.g. a radius of 220 px gives a 5 px dot.
        float radius = mRadius / 44;
        canvas.drawCircle(mCenter_x, mCenter_y, radius, mCirclePaint);
    }
    
    private void onDrawScan(Canvas canvas) {
        mScanPaint.setShader(mSweepGradient);
        canvas.save();
        // Rotating about the centre spins the mask in place; save and restore keep the rotation
        // from affecting anything drawn later.
        canvas.rotate(mStartAngle, mCenter_x, mCenter_y);
        canvas.drawBitmap(mAlarmStatusIrBitmap1, mIrDetectorImgRealRect1, mScanRectF, mScanPaint);
        canvas.restore();
    }

    private void setScanSweepGradient() {
        // Null positions spread the two colours evenly around the full circle. The gradient is
        // centred on the current centre, so it is rebuilt on resize and whenever stop or start
        // changes the state.
        if(isStop) {
            mSweepGradient = new SweepGradient(mCenter_x, mCenter_y, new int[]{
                    0x7FCCCCCC, 0x19CCCCCC
            }, null);
        } else {
            mSweepGradient = new SweepGradient(mCenter_x, mCenter_y, new int[]{
                    0xFFFFFF, 0xCC66A398
            }, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawCircle(canvas);
        onDrawScan(canvas);
        // Each draw schedules the next frame unless one is already pending, so the animation keeps
        // itself going for as long as the view is drawn.
        refresh();
    }


    public void onDrawCircle(Canvas canvas) {
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mCircleColor);
        canvas.drawBitmap(mAlarmStatusIrBitmap, mIrDetectorImgRealRect, mScanRectF,mCirclePaint);
    }

    public void onDrawCrossLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossLineWidth);
        mCirclePaint.setColor(mCircleColor);
        canvas.save();
        // Draws two diagonal lines through the centre, each 2 * mRadius long, at +45 and -45
        // degrees.
        canvas.rotate(45, mCenter_x, mCenter_y);
        canvas.drawLine(mCenter_x, mCenter_y - mRadius, mCenter_x, mCenter_y + mRadius, mCirclePaint);
        canvas.restore();
        canvas.save();
        canvas.rotate(-45, mCenter_x, mCenter_y);
        canvas.drawLine(mCenter_x, mCenter_y - mRadius, mCenter_x, mCenter_y + mRadius, mCirclePaint);
        canvas.restore();
    }

    public void onDrawLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossDashedWidth);
        mCirclePaint.setColor(mCircleColor);
        // Tick width and spacing are both mRadius / 8, so totalCount is normally 8 and j runs from
        // 1 to 7. That places 7 ticks per arm, from mRadius / 8 to 7 * mRadius / 8 below the top,
        // and the four 90-degree turns give 28 ticks. With a zero radius the division yields NaN,
        // which casts to 0, so nothing is drawn.
        float width = mRadius/8;
        float interval = mRadius/8;
        int totalCount = (int) (mRadius/interval);
        for (int i = 0; i < 4; i++) {
            canvas.save();
            canvas.rotate(90*i, mCenter_x, mCenter_y);
            for (int j = 1; j < totalCount; j++) {
                canvas.drawLine(mCenter_x - width/2, mCenter_y+j*interval - mRadius, mCenter_x + width/2, mCenter_y + j*interval - mRadius, mCirclePaint);
            }
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the spec modes and takes the smaller size, e.g. 600 x 400 gives 400 x 400.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These bounds are in parent coordinates, but only their width and height are used, so the
        // offsets cancel. The centre is in view-local coordinates.
        mBounds = new RectF(getLeft(), getTop(), getRight(), getBottom());
        mWidth = (float)(mBounds.right - mBounds.left);
        mHeight = (float)(mBounds.bottom - mBounds.top);
        if (mWidth < mHeight) {
            this.mRadius = mWidth / 2.0F;
        } else {
            this.mRadius = mHeight / 2.0F;
        }
        this.mCenter_x = mWidth / 2.0F;
        this.mCenter_y = mHeight / 2.0F;
        setScanSweepGradient();
        // A square of side 2 * mRadius around the centre, e.g. for 400 x 400 the centre is (200,
        // 200), the radius is 200 and the rectangle is (0, 0, 400, 400).
        mScanRectF = new RectF(mCenter_x - mRadius, mCenter_y - mRadius, mCenter_x + mRadius, mCenter_y + mRadius);
    }
    
    public void refresh() {
        // When stopped, the angle is reset to 0 once and one redraw is posted so the mask is drawn
        // upright; once the angle is 0 nothing more is posted and the loop ends.
        if(isStop) {
            if(mStartAngle != 0) {
                mStartAngle = 0;
                if(!redrawPosted) {
                    redrawPosted = true;
                    postDelayed(redraw, 50);
                }
            }
        } else {
            // 5 degrees about every 50 ms makes a full turn in 72 frames, roughly 3.6 s; the
            // modulo keeps the angle within 0 to 359.
            mStartAngle += 5;
            if(mStartAngle >= 360) {
                mStartAngle = mStartAngle % 360;
            }
            if(!redrawPosted) {
                redrawPosted = true;
                postDelayed(redraw, 50);
            }
        }
    }

    public void start() {
        // Acts only when stopped; invalidate is needed because refresh no longer posts redraws,
        // and the draw it causes restarts the self-scheduling loop.
        if(isStop) {
            isStop = false;
            setScanSweepGradient();
            invalidate();
        }
    }

    public void stop() {
        // Does not invalidate; the grey gradient appears on the next draw, and refresh then brings
        // the angle back to 0.
        isStop = true;
        setScanSweepGradient();
    }
}

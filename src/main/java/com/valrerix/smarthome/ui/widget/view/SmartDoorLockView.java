/*
 * Draws a square, self-animating scan dial: a background bitmap scaled to fill the view, with an
 * alpha-only scan bitmap on top that is tinted by a sweep gradient and rotated about the centre.
 * onSizeChanged derives the centre, radius and target square and builds the gradient. onDraw
 * paints both bitmaps and then calls refresh, which advances the angle and schedules the next
 * frame, so once drawn the animation keeps itself going. stop and start flip isStop, which
 * switches the gradient colours and either lets the loop wind down to angle 0 or restarts it.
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
 * @desc:智能门锁
 */
public class SmartDoorLockView extends View {
    public static final int MIN_WIDTH_HEIGHT_SIZE = 50;
    public Paint mCirclePaint = null;
    public Paint mScanPaint = null;
    public float mCenter_x = 0;
    public float mCenter_y = 0;
    public float mWidth = 0;
    public float mHeight = 0;
    public float mRadius = 0;//半径
    /**
     * Degrees the scan layer is turned by; while running it steps by 5 within 0..355, and once
     * stopped it is reset to 0.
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
     * Read by setScanSweepGradient to pick the colours and by refresh to decide whether frames
     * keep being scheduled; only start and stop change it.
     */
    public boolean isStop = false;

    public SmartDoorLockView(Context context) {
        this(context, null);
    }

    public SmartDoorLockView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartDoorLockView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once from the constructor; each source rectangle covers its whole bitmap, so drawBitmap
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

        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_door_lock_bg);
        // extractAlpha keeps only the alpha channel, so the bitmap's shape is filled with
        // mScanPaint's shader when drawn, which is how the sweep gradient colours the scan.
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_door_lock_scan_bg).extractAlpha();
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
     * The shader works in canvas coordinates, so the rotation turns the gradient together with the
     * bitmap; save/restore keeps the rotation from reaching later drawing.
     */
    private void onDrawScan(Canvas canvas) {
        mScanPaint.setShader(mSweepGradient);
        canvas.save();
        canvas.rotate(mStartAngle, mCenter_x, mCenter_y);
        canvas.drawBitmap(mAlarmStatusIrBitmap1, mIrDetectorImgRealRect1, mScanRectF, mScanPaint);
        canvas.restore();

    }

    /**
     * The gradient captures the centre, so it must be rebuilt whenever the centre moves; with null
     * positions the two colours spread evenly over the full turn.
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

        // The background goes first so the scan layer sits on top; refresh runs after painting, so
        // each frame shows the angle set by the previous refresh.
        super.onDraw(canvas);
        onDrawCircle(canvas);
        onDrawScan(canvas);
        refresh();
    }


    //绘制圆
    public void onDrawCircle(Canvas canvas) {
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mCircleColor);
        // Uses the same target square as the scan layer so the two images stay aligned.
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
     * Forces a square from the smaller offered size regardless of spec mode; for example, 300 by
     * 200 measures as 200 by 200.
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
        // Only the extent of this parent-relative frame is used, so centre and radius are in the
        // view's own coordinates: 200 by 200 gives centre (100,100), radius 100 and mScanRectF
        // from 0,0 to 200,200.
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

        // Must follow the centre computation above, since the gradient is built around mCenter_x
        // and mCenter_y.
        setScanSweepGradient();
        mScanRectF = new RectF(mCenter_x - mRadius, mCenter_y - mRadius, mCenter_x + mRadius, mCenter_y + mRadius);
    }

    //刷新
    public void refresh() {
        // While stopped, one more frame is asked for only if the angle is not yet 0, so the
        // resting position is drawn once and the loop then ends.
        if (isStop) {
            if (mStartAngle != 0) {
                mStartAngle = 0;
                postInvalidateDelayed(16);
            }
        }else {
            // Each frame adds 5 and wraps at 360 (355 plus 5 gives 0); at a 16 ms delay a full
            // turn is 72 frames, at least about 1.15 s.
            mStartAngle += 5;
            if (mStartAngle >= 360) {
                mStartAngle %= 360;
            }
            postInvalidateDelayed(16);
        }
    }


    /**
     * Acts only when stopped: restores the running colours and invalidates to restart the refresh
     * chain, which has ended once the angle reached 0.
     */
    public void start() {
        if (isStop) {
            isStop = false;
            setScanSweepGradient();
            invalidate();
        }
    }

    /**
     * Does not invalidate; the grey colours show on the next frame the running loop has queued,
     * and refresh then brings the angle back to 0.
     */
    public void stop() {
        isStop = true;
        setScanSweepGradient();
    }
}

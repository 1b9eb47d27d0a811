/*
 * Draws a round background bitmap and, on top of it, an alpha-only scan bitmap filled with a sweep
 * gradient and rotated about the centre. onSizeChanged computes the centre, the radius, the square
 * mScanRectF and the gradient that onDraw uses. Each onDraw calls refresh, which advances
 * mStartAngle by 5 degrees and posts an invalidate 50 ms later, so the view keeps redrawing
 * itself. stop() switches the gradient and lets the loop wind down at angle 0; start() restores
 * the running gradient and invalidates to restart the loop.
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

public class ComGasDetectorView extends View {

    public static final int MIN_WIDTH_HEIGHT_SIZE = 50;
    public Paint mCirclePaint = null;
    public Paint mScanPaint = null;

    public int mCircleLineWidth;         //圆圈 线的宽度

    public int mCircleColor;             //圆圈、交叉斜线和虚线颜色

    public int mCrossLineWidth;   //  两条交叉斜线的宽度

    public int mCrossDashedColor;        //  中心定点颜色

    public int mCrossDashedWidth;   //  虚线的宽度

    public Bitmap mAlarmStatusIrBitmap;

    public Bitmap mAlarmStatusIrBitmap1;

    /**
     * Full-bitmap source rects, so drawBitmap scales each whole image into mScanRectF.
     */
    public Rect mIrDetectorImgRealRect;

    public Rect mIrDetectorImgRealRect1;

    //边界
    public RectF mBounds;
    //圆圈边框宽度
    public float mBorderWidth;

    public float mCenter_x = 0;
    public float mCenter_y = 0;

    public float mWidth = 0;
    public float mHeight = 0;

    public float mRadius = 0;

    /**
     * Scan rotation in degrees, stepping by 5 through 0..355.
     */
    public int mStartAngle = 0;

    public boolean isStop = false;

    /**
     * True while a delayed invalidate is queued, so at most one is ever pending.
     */
    public boolean redrawPosted = false;

    public RectF mScanRectF;

    public SweepGradient mSweepGradient;


    public ComGasDetectorView(Context context) {
        this(context, null);
    }

    public ComGasDetectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComGasDetectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCircleColor = getResources().getColor(R.color.hy_font_desc_1);
        mCrossDashedColor = getResources().getColor(R.color.hy_alpha_30_6f);

        mCircleLineWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);
        mCrossDashedWidth = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_3);

        // Half the circle line width, truncated; a 1dp width of 3 px gives 1.
        mCrossLineWidth = mCircleLineWidth / 2;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_com_gas_detector_bg);
        // Alpha-only, so the paint shader colours the scan image when it is drawn.
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_com_gas_detector_scan_bg).extractAlpha();

        mIrDetectorImgRealRect = new Rect(0, 0, mAlarmStatusIrBitmap.getWidth(), mAlarmStatusIrBitmap.getHeight());
        mIrDetectorImgRealRect1 = new Rect(0, 0, mAlarmStatusIrBitmap1.getWidth(), mAlarmStatusIrBitmap1.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawCircle(canvas);
        onDrawScan(canvas);
        // Each draw schedules the next one unless one is already pending, which keeps the animation
        // running. It stops only after isStop has reset the angle to 0.
        refresh();
    }

    /**
     * 绘制中心定点
     *
     * @param canvas
     */
    private void onDrawCenterCircle(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mCrossDashedColor);
        // The dot radius is 1/44 of the circle radius; radius 88 gives 2.
        float radio = mRadius / 44;
        canvas.drawCircle(mCenter_x, mCenter_y, radio, mCirclePaint);
    }

    /**
     * 绘制虚线刻度
     *
     * @param canvas
     */
    public void onDrawLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossDashedWidth);
        mCirclePaint.setColor(mCircleColor);

        // Ticks are radius/8 long and radius/8 apart, so times is 8 and each arm gets 7 ticks.
        // With radius 80 they are 10 px long, at 10, 20 … 70 px in from the edge.
        float length = mRadius / 8;

        float interval = mRadius / 8;

        float temp = mRadius / interval;

        int times = (int) ((temp));

        // Four 90-degree rotations repeat one arm along each radius, giving 28 ticks in all.
        for (int j = 0; j < 4; j++) {
            canvas.save();
            canvas.rotate(90 * j, this.mCenter_x, this.mCenter_y);

            for (int i = 1; i < times; i++) {
                float len = i * interval;
                canvas.drawLine(this.mCenter_x - length / 2, this.mCenter_y - mRadius + len, this.mCenter_x + length / 2, this.mCenter_y - mRadius + len, mCirclePaint);
            }
            canvas.restore();
        }
    }


    /**
     * 绘制 交叉的线
     *
     * @param canvas
     */
    public void onDrawCrossLine(Canvas canvas) {
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(mCrossLineWidth);
        mCirclePaint.setColor(mCircleColor);

        // Rotating by +45 and -45 degrees about the centre turns one vertical diameter into the
        // two arms of an X. save/restore keep each rotation from reaching later drawing.
        canvas.save();
        canvas.rotate(45, this.mCenter_x, this.mCenter_y);
        canvas.drawLine(this.mCenter_x, this.mCenter_y - mRadius, this.mCenter_x, this.mCenter_y + mRadius, mCirclePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(-45, this.mCenter_x, this.mCenter_y);
        canvas.drawLine(this.mCenter_x, this.mCenter_y - mRadius, this.mCenter_x, this.mCenter_y + mRadius, mCirclePaint);
        canvas.restore();
    }

    /**
     * 绘制圆圈
     *
     * @param canvas
     */
    public void onDrawCircle(Canvas canvas) {
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mCircleColor);

        // The background is scaled into mScanRectF, the square of side 2*radius centred in the
        // view.
        canvas.drawBitmap(mAlarmStatusIrBitmap, mIrDetectorImgRealRect, mScanRectF, mCirclePaint);
    }


    private void onDrawScan(Canvas canvas) {
        // The shader supplies the colour for the alpha-only scan image, whose alpha acts as the
        // mask.
        mScanPaint.setShader(mSweepGradient);

        canvas.save();
        // Rotating the canvas turns both the mask and the gradient, so the sweep spins as one
        // piece; restore keeps the angle out of later drawing.
        canvas.rotate(mStartAngle, this.mCenter_x, this.mCenter_y);

        canvas.drawBitmap(mAlarmStatusIrBitmap1, mIrDetectorImgRealRect1, mScanRectF, mScanPaint);

        canvas.restore();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expect_width = MeasureSpec.getSize(widthMeasureSpec);

        int expect_height = MeasureSpec.getSize(heightMeasureSpec);

        // Takes the smaller spec size for both sides, whatever the modes, so the view is square; a
        // spec size of 0 gives 0.
        int src_size = Math.min(expect_width, expect_height);

        setMeasuredDimension(src_size, src_size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //指定边界
        this.mBounds = new RectF(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());

        this.mWidth = this.mBounds.right - this.mBounds.left;

        this.mHeight = this.mBounds.bottom - this.mBounds.top;

        // The radius is half the shorter side. Example: a 200 x 160 view gives radius 80, centre
        // (100, 80) and mScanRectF (20, 0, 180, 160).
        if (this.mWidth < this.mHeight) {
            this.mRadius = this.mWidth / 2;
        } else {
            this.mRadius = this.mHeight / 2;
        }

        this.mCenter_x = this.mWidth / 2;
        this.mCenter_y = this.mHeight / 2;

        // Must come after the centre is set, because the gradient is built around it; start and
        // stop rebuild it from the stored centre.
        setScanSweepGradient();

        mScanRectF = new RectF(this.mCenter_x - this.mRadius, this.mCenter_y - this.mRadius,
                this.mCenter_x + this.mRadius, this.mCenter_y + this.mRadius);
    }


    private void setScanSweepGradient() {
        // Stopped and running states each get their own two-colour ramp, and the first running
        // colour has alpha 0. With null positions the colours spread evenly around the centre.
        if (isStop) {
            //渐变颜色
            int[] colors = new int[]{0x7FCCCCCC, 0x19CCCCCC};

            mSweepGradient = new SweepGradient(mCenter_x, mCenter_y, colors, null);

        } else {
            //渐变颜色
            int[] colors = new int[]{0xffffff, 0xCC66A398};
            mSweepGradient = new SweepGradient(mCenter_x, mCenter_y, colors, null);

        }
    }


    /**
     * While running, advances the angle 5 degrees and wraps at 360, so one turn takes 72 frames:
     * about 3.6 s at the 50 ms delay, plus draw time. While stopped, it resets a non-zero angle
     * and posts one last frame. At angle 0 it returns without posting, which ends the loop.
     */
    public void refresh() {
        if (isStop) {
            if (mStartAngle != 0) {
                mStartAngle = 0;
            } else {
                return;
            }
        } else {
            this.mStartAngle += 5;
            if (this.mStartAngle >= 360) {
                this.mStartAngle = (this.mStartAngle % 360);
            }
        }
        // The flag keeps only one delayed invalidate queued, however often onDraw runs.
        if (!redrawPosted) {
            redrawPosted = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    redrawPosted = false;
                    invalidate();
                }
            }, 50L);
        }
    }


    /**
     * Acts only when stopped. The invalidate is needed because a stopped loop has no frame pending
     * to call refresh again.
     */
    public void start() {
        if (isStop) {
            isStop = false;
            setScanSweepGradient();
            invalidate();
        }
    }

    /**
     * Sets the flag and the stopped gradient without invalidating, so they take effect on the next
     * frame that is drawn, where refresh winds the angle back to 0.
     */
    public void stop() {
        isStop = true;
        setScanSweepGradient();
    }
}

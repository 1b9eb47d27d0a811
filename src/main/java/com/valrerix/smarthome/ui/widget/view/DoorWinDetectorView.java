/*
 * Draws a square door/window detector widget: a centre bitmap picked from the alarm state, plus
 * expanding ripple rings around it. onSizeChanged splits the square into a 9×9 grid of mItemSize
 * cells, and its middle 5×5 block (mIrDetectorImgScaleRect) is the icon area that every ripple
 * radius starts from. Each onDraw bumps mCount, cycles bgCount through 1..5 and draws the image.
 * The ripple helpers size their rings from mCount modulo mFinishTime. Callers switch alarm and
 * search state through the setters, and the self-posted one-second invalidate shows the change on
 * the next frame.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.R;

/**
 * All three constructors end in init, which reads Resources and so has to run after the super
 * constructor.
 */
public class DoorWinDetectorView extends View {
    public DoorWinDetectorView(Context context) {
        super(context);
        init(null);
    }

    public DoorWinDetectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DoorWinDetectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Side of the padded content square, the smaller of the padded width and height, set in
     * onSizeChanged.
     */
    public int mSize;// 水波球的直径
    /**
     * mSize / 9, so a 270 px square gives 30 px cells; ripple radii and the icon rect are
     * multiples of it.
     */
    public float mItemSize;// 一个格子的大小
    /**
     * Not wrapped here; ripple code uses mCount % mFinishTime, so the animation repeats every
     * mFinishTime frames.
     */
    public int mCount = 0;// 内部计数器,默认从0开始
    public Paint mImgPaint, mImageBgPaint, mBlackPaint;
    public int mImageBgColor;// 中央背景色
    public int mSmallCircleColor, mBigCircleColor, mImgCircleColor, mCircleBroadColor;// 水波圆背景色
    public int mPaddingLeft, mPaddingTop;// 间隔
    /**
     * mCircleBroadSize is the ring thickness taken off the outer radius when the wave edge is
     * drawn.
     */
    public int padding, mImageBgOffsetSize, mCircleBroadSize;
    /**
     * Alarm frames 1..5 are shown for bgCount 1..5; the normal bitmap decodes the same resource as
     * the fifth alarm frame.
     */
    public Bitmap mAlarmStatusIrBitmap, mNormalStatusIrBitmap, mAlarmStatusIrBitmap1, mAlarmStatusIrBitmap2, mAlarmStatusIrBitmap3, mAlarmStatusIrBitmap4;
    /**
     * Source bounds covering the whole normal bitmap.
     */
    public Rect mIrDetectorImgRealRect;
    /**
     * Icon area spanning cells 2..7 on both axes; its half width is the base radius of every
     * ripple.
     */
    public RectF mIrDetectorImgScaleRect;
    public boolean mAlarmStatus = false;// 默认正常状态
    public boolean mNeedSearch = false;// 默认不启动动画
    /**
     * True from the moment a delayed invalidate is posted until it runs, so only one is ever
     * queued.
     */
    public boolean redrawPosted = false;

    /**
     * Frames per ripple cycle; the extra radius grows linearly from 0 toward imgTotalSize over
     * these frames.
     */
    public int mFinishTime = 40;// 水纹扩散完成时间

    public void setAlarmStatus(boolean alarmStatus) {
        mAlarmStatus = alarmStatus;
    }

    /**
     * Resets mCount only when search was off before the call, so the ripple restarts at radius
     * zero when searching begins, while repeated true calls keep the current phase.
     */
    public void setNeedSearch(boolean needSearch) {
        if (!mNeedSearch) {
            this.mCount = 0;
        }
        mNeedSearch = needSearch;
    }

    public int mAlarmInterval = 24;// 警报间隔时间24
    /**
     * Current alarm frame; it is 0 until the first draw, and no alarm bitmap matches 0.
     */
    public int bgCount = 0;

    /**
     * Set from the hy_type attribute in init, default 1.
     */
    public int type = 1;

    /**
     * Loads the dimensions, colours, paints and all six bitmaps once; the drawing methods rely on
     * these being set before the first measure or draw.
     */
    public void init(AttributeSet attrs) {
        mImageBgOffsetSize = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_2);
        mCircleBroadSize = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);
        mImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImgPaint.setFilterBitmap(true);
        mBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBlackPaint.setColor(Color.BLACK);
        mBlackPaint.setFilterBitmap(true);
        mImageBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImageBgPaint.setColor(getResources().getColor(R.color.hy_alpha_30_6c));
        mImageBgPaint.setFilterBitmap(true);
        mImageBgColor = getResources().getColor(R.color.hy_alpha_30_6c);
        mBigCircleColor = getResources().getColor(R.color.hy_ir_detector_outer_circle);
        mSmallCircleColor = getResources().getColor(R.color.hy_ir_detector_inner_circle);
        mImgCircleColor = getResources().getColor(R.color.hy_alpha_50_6c);
        mCircleBroadColor = getResources().getColor(R.color.hy_ir_detector_circle_broad);
        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_bg1);
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_bg2);
        mAlarmStatusIrBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_bg3);
        mAlarmStatusIrBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_bg4);
        mAlarmStatusIrBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_bg5);
        mNormalStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_bg5);
        mIrDetectorImgRealRect = new Rect(0, 0, mNormalStatusIrBitmap.getWidth(), mNormalStatusIrBitmap.getHeight());

        // Only views inflated with attributes read hy_type; the one-argument constructor leaves
        // type at 1.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.hy_ir_detector_search_view);
            type = array.getInt(R.styleable.hy_ir_detector_search_view_hy_type, 1);
            array.recycle();
        }
    }

    /**
     * Ignores measure modes and takes the smaller of the two spec sizes, so the view is always
     * square, e.g. 400×300 becomes 300×300.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    /**
     * For w = h = 300 with padding 10 on every side, size is 280, mPaddingLeft is 10, mItemSize ≈
     * 31.1, and the icon rect runs from 10 + 62.2 to 10 + 217.8.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int w_size = w - paddingLeft - paddingRight;
        int h_size = h - paddingTop - paddingBottom;
        int size = Math.min(w_size, h_size);
        mSize = size;
        mPaddingLeft = (w - size) / 2;
        mPaddingTop = (h - size) / 2;
        mItemSize = size * 1.0f / 9.0f;
        mIrDetectorImgScaleRect = new RectF(paddingLeft + 2 * mItemSize, paddingTop + 2 * mItemSize, paddingLeft + 7 * mItemSize, paddingTop + 7 * mItemSize);
    }

    /**
     * Inner ripple: a filled disc from the icon edge outwards. Because mSize is 9 cells and the
     * icon radius is 2.5 cells, imgTotalSize is 2 cells, so the disc grows 2/40 cell per frame. It
     * stops at one cell after count 20 and from then on also gets its edge ring.
     */
    public void drawIrDetectorSmallWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        float promotion = 1.0f;
        float irImgScaleSize = mIrDetectorImgScaleRect.width() * 1.0f / 2.0f;// 中心圈标的半径
        float imgTotalSize = mSize * 1.0f / 2.0f - irImgScaleSize; //扫描最大宽度
        // Phase within the current cycle, 0..mFinishTime−1.
        int count = mCount % mFinishTime;
        float imgSize = (imgTotalSize * promotion / mFinishTime) * count;// 当前扫描半径大小
        boolean needSmallCircleBroad = false;
        if (imgSize > mItemSize) {
            imgSize = mItemSize;
            needSmallCircleBroad = true;
        }
        // 画水波
        mImgPaint.setColor(mImageBgColor);
        // Draws into an offscreen layer that restoreToCount composites back, so the disc bitmap
        // blends as one unit through mImageBgPaint.
        int fullSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // A new full-view ARGB bitmap holds the disc for each call.
        Bitmap maskWaveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskWaveCanvas = new Canvas(maskWaveBitmap);
        maskWaveCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), irImgScaleSize + imgSize, mImgPaint);
        canvas.drawBitmap(maskWaveBitmap, 0, 0, mImageBgPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.restoreToCount(fullSaveCount);
        mBlackPaint.setXfermode(null);
        // 画水波边
        if (needSmallCircleBroad) {
            // Edge ring at the same clamped outer radius as the disc.
            drawIrDetectorSmallWaveBroad(canvas, irImgScaleSize + imgSize);
        }
    }

    /**
     * Draws a band about mCircleBroadSize wide at radius scaleSize: a disc in the edge colour,
     * then a black disc 2 px inside the band's inner edge, both drawn into a temporary bitmap that
     * is painted onto the layer.
     */
    public void drawIrDetectorSmallWaveBroad(Canvas canvas, float scaleSize) {
        mImgPaint.setColor(mCircleBroadColor);
        int fullSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        Bitmap maskWaveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskWaveCanvas = new Canvas(maskWaveBitmap);
        maskWaveCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), scaleSize, mImgPaint);
        maskWaveCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), scaleSize - mCircleBroadSize - 2, mBlackPaint);
        canvas.drawBitmap(maskWaveBitmap, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // DST_OUT erases the layer inside radius scaleSize − mCircleBroadSize, leaving only the
        // band. The xfermode is cleared after restore so later draws with mBlackPaint paint
        // normally.
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), scaleSize - mCircleBroadSize, mBlackPaint);
        canvas.restoreToCount(fullSaveCount);
        mBlackPaint.setXfermode(null);
    }

    /**
     * Outer ripple, drawn only in the frames where the small wave has passed one cell. It fills
     * out to the icon radius plus imgSize, then erases everything inside 2.5 + 1 = 3.5 cells, half
     * of imgTotalSize past the icon edge. With imgSize just over one cell the ring is almost
     * empty, and by count 39 it reaches 2.5 + 1.95 = 4.45 cells, close to mSize / 2.
     */
    public void drawIrDetectorBigWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        float promotion = 1.0f;
        float irImgScaleSize = mIrDetectorImgScaleRect.width() * 1.0f / 2.0f;// 中心圈标的半径
        float imgTotalSize = mSize * 1.0f / 2.0f - irImgScaleSize; //扫描最大宽度
        int count = mCount % mFinishTime;
        float imgSize = (imgTotalSize * promotion / mFinishTime) * count;// 当前扫描半径大小
        // Below one cell only the small wave is shown, so nothing is drawn here.
        if (imgSize < mItemSize) {
            return;
        }
        int fullSaveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        Bitmap maskWaveBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskWaveCanvas = new Canvas(maskWaveBitmap);
        mImgPaint.setColor(mBigCircleColor);
        maskWaveCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), irImgScaleSize + imgSize, mImgPaint);
        maskWaveCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), irImgScaleSize + imgTotalSize / 2.0f - 2, mBlackPaint);
        canvas.drawBitmap(maskWaveBitmap, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), irImgScaleSize + imgTotalSize / 2.0f, mBlackPaint);
        canvas.restoreToCount(fullSaveCount);
        mBlackPaint.setXfermode(null);
    }

    /**
     * Centres the bitmap on the canvas at its own pixel size. Alarm frames are used only when both
     * alarm and search are on, and they are chosen by bgCount; a bgCount outside 1..5 draws no
     * image.
     */
    public void drawIrDetectorImg(Canvas canvas) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        int bitWidth = mNormalStatusIrBitmap.getWidth();
        int bitHeight = mNormalStatusIrBitmap.getHeight();
        int x = (canvasWidth - bitWidth) / 2;
        int y = (canvasHeight - bitHeight) / 2;
        if (mAlarmStatus && mNeedSearch) {
            if (bgCount == 1) {
                canvas.drawBitmap(mAlarmStatusIrBitmap, x, y, null);
            } else if (bgCount == 2) {
                canvas.drawBitmap(mAlarmStatusIrBitmap1, x, y, null);
            } else if (bgCount == 3) {
                canvas.drawBitmap(mAlarmStatusIrBitmap2, x, y, null);
            } else if (bgCount == 4) {
                canvas.drawBitmap(mAlarmStatusIrBitmap3, x, y, null);
            } else if (bgCount == 5) {
                canvas.drawBitmap(mAlarmStatusIrBitmap4, x, y, null);
            }

        } else {
            canvas.drawBitmap(mNormalStatusIrBitmap, x, y, null);
        }
        mImgPaint.setColor(mImageBgColor);
    }

    /**
     * Each draw advances both counters and, unless one is pending, schedules another invalidate
     * one second later, so the view keeps redrawing once a second while attached.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both counters advance before drawing, so the first frame shows bgCount 1.
        mCount++;
        bgCount++;
        // Wraps 5 back to 1, giving frames 1,2,3,4,5,1,… one per draw.
        if (bgCount > 5) bgCount = 1;
        drawIrDetectorImg(canvas);
        if (!redrawPosted) {
            redrawPosted = true;
            postDelayed(new Runnable() {/*循环执行*/
                @Override
                public void run() {
                    // Cleared before invalidate so that the next onDraw can post the following
                    // tick.
                    redrawPosted = false;
                    invalidate();
                }
            }, 1 * 1000);
        }
    }
}

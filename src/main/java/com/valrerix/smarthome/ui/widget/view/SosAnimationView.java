/*
 * Draws a square SOS badge: a bitmap centred in the view, which cycles through four alarm frames
 * while both the alarm and search flags are set. onDraw redraws once a second by posting a delayed
 * invalidate to itself. Each draw advances mCount and bgCount: bgCount picks the frame, and mCount
 * drives the expanding-ring helpers. Those helpers take their geometry from the rectangle and
 * sizes set in onSizeChanged, so they need a layout pass first. setAlarmStatus and setNeedSearch
 * only set flags, and the change appears on the next draw.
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

public class SosAnimationView extends View {
    public Paint mImgPaint;
    public Paint mBlackPaint;
    public Paint mImageBgPaint;
    public RectF mIrDetectorImgScaleRect;
    public Rect mIrDetectorImgRealRect;
    public Bitmap mAlarmStatusIrBitmap,mAlarmStatusIrBitmap1,mAlarmStatusIrBitmap2,mAlarmStatusIrBitmap3, mNormalStatusIrBitmap;
    public boolean mAlarmStatus = false;
    public boolean mNeedSearch = false;
    public float mItemSize;
    public int mSize;
    public int mPaddingLeft;
    public int mPaddingTop;
    public int mImageBgOffsetSize;
    public int mCircleBroadSize;
    public int mImageBgColor;
    public int mBigCircleColor;
    public int mSmallCircleColor;
    public int mCircleBroadColor;
    public int mImgCircleColor;
    /**
     * Draw counter that drives the ring radius, advanced once per onDraw and reset to 0 when
     * search is switched on.
     */
    public int mCount;
    /**
     * Length of one ring cycle, in draws: the radius grows with mCount modulo this value and then
     * snaps back to zero.
     */
    public int mFinishTime = 40;
    public int mAlarmInterval = 24;
    /**
     * Alarm frame index, kept in 1..4 by onDraw; it is 0 only before the first draw.
     */
    public int bgCount = 0;
    public int type = 1;
    public int padding;
    public boolean redrawPosted = false;
    public SosAnimationView(Context context) {
        super(context);
        init(null);
    }

    public SosAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SosAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Draws the outer expanding ring, but only in the last part of each cycle. With mSize 900,
     * mItemSize is 100, the image radius is 300 and innerCircleRadius is 150, so the step is 3.75
     * px per count. When mCount % 40 is 30, tempRadius is 112.5 and a ring from radius 375 to
     * 412.5 is drawn. Counts below 27 give less than 100 and draw nothing.
     */
    public void drawIrDetectorBigWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        float imgCircleRadius = mIrDetectorImgScaleRect.width() * 1f / 2;
        float innerCircleRadius = mSize * 1f / 2 - imgCircleRadius;
        float innerCircleBigRadius = innerCircleRadius * 1f;
        float tempRadius = mCount % mFinishTime * (innerCircleBigRadius / mFinishTime);
        if (tempRadius < mItemSize) {
            return;
        }
        // An offscreen layer keeps the DST_OUT erase below confined to this ring, so the content
        // already on the canvas is left intact.
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temporaryCanvas = new Canvas(bitmap);
        mImgPaint.setColor(mBigCircleColor);

        temporaryCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), imgCircleRadius + tempRadius, mImgPaint);
        // Black disk slightly smaller than the erase radius, so the erase covers its anti-aliased
        // edge.
        temporaryCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), imgCircleRadius + innerCircleRadius / 2 - 2, mBlackPaint);
        canvas.drawBitmap(bitmap, 0, 0, mBlackPaint);
        // With DST_OUT, the black circle removes the layer's pixels inside radius imgCircleRadius
        // + innerCircleRadius / 2, which leaves only the outer ring.
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), imgCircleRadius + innerCircleRadius / 2, mBlackPaint);
        canvas.restoreToCount(sc);
        // mBlackPaint is shared by all helpers, so its xfermode is cleared to keep later plain
        // draws from erasing.
        mBlackPaint.setXfermode(null);
    }

    public void drawIrDetectorImg(Canvas canvas) {
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        int bitmapWidth = mNormalStatusIrBitmap.getWidth();
        int bitmapHeight = mNormalStatusIrBitmap.getHeight();
        // Every frame is placed using the normal bitmap's size, so this assumes all frames have
        // the same dimensions.
        int left = (canvasWidth - bitmapWidth) / 2;
        int top = (canvasHeight - bitmapHeight) / 2;
        if(mAlarmStatus && mNeedSearch){
            // Inside this branch, bgCount 0 or a value above 4 would draw no bitmap.
            if(bgCount == 1){
                canvas.drawBitmap(mAlarmStatusIrBitmap, left, top, null);
            }else if(bgCount == 2){
                canvas.drawBitmap(mAlarmStatusIrBitmap1, left, top, null);
            }else if(bgCount == 3){
                canvas.drawBitmap(mAlarmStatusIrBitmap2, left, top, null);
            }else if (bgCount == 4){
                canvas.drawBitmap(mAlarmStatusIrBitmap3, left, top, null);
            }
        }else{
            canvas.drawBitmap(mNormalStatusIrBitmap, left, top, null);
        }

        mImgPaint.setColor(mImageBgColor);
    }

    /**
     * Draws the inner disk growing outward from the image edge, in the translucent background
     * colour. Its growth is capped at mItemSize, and a thin border ring is added once the cap is
     * reached.
     */
    public void drawIrDetectorSmallWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        float imgCircleRadius = mIrDetectorImgScaleRect.width() * 1f / 2;
        float innerCircleRadius = mSize * 1f / 2 - imgCircleRadius;
        float innerCircleBigRadius = innerCircleRadius * 1f;
        float circleTempRadius = mCount % mFinishTime * (innerCircleBigRadius / mFinishTime);
        boolean showCircleBroad = false;
        // In the 900 px example, counts 27..39 exceed 100 and are clamped, so the disk holds at
        // radius 400 with its border shown.
        if (circleTempRadius > mItemSize) {
            circleTempRadius = mItemSize;
            showCircleBroad = true;
        }
        mImgPaint.setColor(mImageBgColor);
        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);
        temp.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), imgCircleRadius + circleTempRadius, mImgPaint);
        canvas.drawBitmap(bitmap, 0, 0, mImageBgPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.restoreToCount(sc);
        mBlackPaint.setXfermode(null);
        if (showCircleBroad) {
            drawIrDetectorSmallWaveBroad(canvas, imgCircleRadius + circleTempRadius);
        }
    }

    /**
     * Draws a ring mCircleBroadSize pixels wide just inside centerRadius. It fills a disk, covers
     * its inside in black 2 px further in, and then DST_OUT-erases everything within centerRadius
     * - mCircleBroadSize.
     */
    public void drawIrDetectorSmallWaveBroad(Canvas canvas, float centerRadius) {
        mImgPaint.setColor(mCircleBroadColor);

        int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);
        temp.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), centerRadius, mImgPaint);
        temp.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), centerRadius - mCircleBroadSize - 2, mBlackPaint);
        canvas.drawBitmap(bitmap, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), centerRadius - mCircleBroadSize, mBlackPaint);
        canvas.restoreToCount(sc);
        mBlackPaint.setXfermode(null);
    }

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
        mImageBgPaint.setStrokeWidth(mImageBgOffsetSize);
        mImageBgPaint.setStyle(Paint.Style.STROKE);
        mImageBgPaint.setFilterBitmap(true);
        mImageBgColor = getResources().getColor(R.color.hy_alpha_30_6c);
        mBigCircleColor = getResources().getColor(R.color.hy_ir_detector_outer_circle);
        mSmallCircleColor = getResources().getColor(R.color.hy_ir_detector_inner_circle);
        mImgCircleColor = getResources().getColor(R.color.hy_alpha_50_6c);
        mCircleBroadColor = getResources().getColor(R.color.hy_ir_detector_circle_broad);
        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_sos_bg1);
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_sos_bg2);
        mAlarmStatusIrBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_sos_bg3);
        mAlarmStatusIrBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_sos_bg4);
        // The normal-state bitmap is decoded from the same drawable as the fourth alarm frame.
        mNormalStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_sos_bg4);
        mIrDetectorImgRealRect = new Rect(0, 0, mNormalStatusIrBitmap.getWidth(), mNormalStatusIrBitmap.getHeight());
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.hy_ir_detector_search_view);
            // Defaults to 1 when the attribute is absent.
            type = arr.getInt(R.styleable.hy_ir_detector_search_view_hy_type,1);
            arr.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both counters advance before drawing, so the first draw already shows alarm frame 1.
        mCount++;
        bgCount ++;
        // Wraps the frame index 1,2,3,4,1…, one step per second given the one-second redraw below.
        if(bgCount > 4){
            bgCount = 1;
        }
        drawIrDetectorImg(canvas);
        // redraw once per second to cycle the alarm frames; an extra draw while a redraw is
        // pending posts no second one
        if (!redrawPosted) {
            redrawPosted = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared before invalidate so that the draw this triggers can
                    // post the next one.
                    redrawPosted = false;
                    invalidate();
                }
            },1000);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(w, h);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int size = Math.min(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom);
        mSize = size;
        mPaddingLeft = (w - mSize) / 2;
        mPaddingTop = (h - mSize) / 2;
        // The content square is divided into nine units; the image circle spans six units and the
        // ring band the remaining 1.5 on each side.
        mItemSize = size * 1f / 9;
        // From 2 to 8 units, offset by the left and top padding, so its centre is the centre of
        // the content square.
        mIrDetectorImgScaleRect = new RectF(
                mItemSize * 2 + paddingLeft,
                mItemSize * 2 + paddingTop,
                mItemSize * 6 + (mItemSize * 2 + paddingLeft),
                mItemSize * 6 + (mItemSize * 2 + paddingTop)
        );
    }

    public void setAlarmStatus(boolean alarm) {
        mAlarmStatus = alarm;
    }

    public void setNeedSearch(boolean needSearch) {
        // mCount resets only while search was off, so turning search on restarts the ring cycle
        // but repeated calls while it is on do not.
        if (!mNeedSearch) {
            mCount = 0;
        }
        mNeedSearch = needSearch;
    }
}

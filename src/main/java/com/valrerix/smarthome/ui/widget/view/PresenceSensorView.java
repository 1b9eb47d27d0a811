/*
 * Draws a presence-sensor icon centred in a square, with an optional outer ring that expands
 * outward and an inner halo that grows to a fixed width and then gets a thin border. onSizeChanged
 * fixes the geometry: it splits the content square into ninths, and the icon takes the middle
 * five. Every draw routine reads that icon rectangle, so they all need a size change first. Each
 * onDraw advances the frame counters, paints the big wave, small wave and icon in that order, then
 * posts one delayed invalidate to keep the loop running. setNeedSearch and setAlarmStatus switch
 * the waves and the cycling alarm icons; changes show on the next frame.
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

public class PresenceSensorView extends View {
    /**
     * 图标缩放坐标
     */
    public RectF mIrDetectorImgScaleRect;
    /**
     * 图标初始坐标
     */
    public Rect mIrDetectorImgRealRect;
    /**
     * 图标边缘与图标背景框差距
     */
    public int mImageBgOffsetSize;
    /**
     * 波圈宽度
     */
    public int mCircleBroadSize;
    /**
     * 图标画笔
     */
    public Paint mImgPaint;

    /**
     * 黑色恢复画笔
     */
    public Paint mBlackPaint;

    /**
     * 图片背景框画笔
     */
    public Paint mImageBgPaint;

    /**
     * 图标背景颜色
     */
    public int mImageBgColor;

    /**
     * Frame counter, raised once per onDraw. Its remainder modulo mFinishTime is the wave phase,
     * so both waves restart every mFinishTime frames; setNeedSearch zeroes it when the waves are
     * switched on from off.
     */
    public int mCount;

    /**
     * One ninth of the content side. The icon spans five of these, the halo grows by at most one,
     * and the outer ring shows only once it has grown past one.
     */
    public float mItemSize;

    /**
     * Half the spare width, which centres the content square horizontally; for width 300 and side
     * 180 it is 60.
     */
    public int mPaddingLeft;

    /**
     * Found the same way from the height.
     */
    public int mPaddingTop;

    /**
     * 内容区域边长
     */
    public int mSize;


    /**
     * 外层波圈颜色
     */
    public int mBigCircleColor;

    /**
     * 内层波圈颜色
     */
    public int mSmallCircleColor;

    /**
     * 校圈颜色
     */
    public int mImgCircleColor;

    /**
     * 波圈边圆颜色
     */
    public int mCircleBroadColor;

    /**
     * 人体传感器在线 典型图片
     */
    public Bitmap mNormalStatusIrBitmap;

    /**
     * 人体传感器在线 告警图片
     */
    public Bitmap mAlarmStatusIrBitmap;

    /**
     * 人体传感器在线 告警图片1
     */
    public Bitmap mAlarmStatusIrBitmap1;

    /**
     * 人体传感器在线 告警图片2
     */
    public Bitmap mAlarmStatusIrBitmap2;

    /**
     * 人体传感器在线 告警图片3
     */
    public Bitmap mAlarmStatusIrBitmap3;

    /**
     * 人体传感器在线 告警图片4
     */
    public Bitmap mAlarmStatusIrBitmap4;

    /**
     * 是否是警报
     */
    public boolean mAlarmStatus = false;
    /**
     * 是否需要动画
     */
    public boolean mNeedSearch = false;
    /**
     * True while a delayed invalidate posted by onDraw is waiting; the runnable clears it just
     * before invalidating.
     */
    public boolean redrawPosted = false;
    public int padding;
    /**
     * 扩散圈结束时间
     */
    public int mFinishTime = 40;
    public int mAlarmInterval = 24;
    /**
     * 警报图片轮换序号（1~5）
     */
    public int bgCount = 0;
    /**
     * Measuring mode from the hy_type attribute: 2 sizes by width, 3 by height, anything else by
     * the smaller side. It stays 1 when the view is built from code.
     */
    public int type = 1;

    public PresenceSensorView(Context context) {
        super(context);
        init(null);
    }

    public PresenceSensorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PresenceSensorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 画外层波圈
     *
     * @param canvas
     */
    public void drawIrDetectorBigWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        // With a 180 px side, mItemSize is 20 and the icon rect is 100 wide, so imgRidus is 50 and
        // surplus, the gap from icon edge to content edge, is 40. Surplus is always two items (4.5
        // minus 2.5).
        float imgRidus = 1.0f * mIrDetectorImgScaleRect.width() / 2;
        float surplus = 1.0f * mSize / 2 - imgRidus;
        // 外圈波
        int baseDrawBigWaveCount = mCount% mFinishTime ;

        // Skips the phases where the ring would still lie inside the area the DST_OUT circle below
        // erases, phases 0 to 19 in the example.
        if ((surplus / mFinishTime * baseDrawBigWaveCount) < mItemSize) {
// 如果不满一个单格，则不画
            return;
        }
        // Grows linearly from the icon edge toward the content edge; phase 30 in the example gives
        // 80.
        float radius = imgRidus + surplus / mFinishTime * baseDrawBigWaveCount;
        /**
         * 离屏缓冲 如果要对一个区域进行擦除绘制，即绘制缺口
         */
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // A new bitmap each frame holds the filled wave disc plus a black disc just inside the
        // erase radius.
        Bitmap mWallPaper = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mWallPaper);
        mImgPaint.setColor(mBigCircleColor);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), radius, mImgPaint);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), imgRidus + surplus / 2 - 2, mBlackPaint);
        // No transfer mode is set on mBlackPaint yet, so the bitmap lands in the layer as drawn.
        canvas.drawBitmap(mWallPaper, 0, 0, mBlackPaint);
        // DST_OUT removes layer pixels under the next circle, clearing everything within imgRidus
        // + surplus / 2 (70 px in the example). This covers the black disc too and leaves only a
        // ring from there out to radius.
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), imgRidus + surplus / 2, mBlackPaint);
        canvas.restoreToCount(count);
        // mBlackPaint is shared with the icon draw; without this reset the icon would erase pixels
        // instead of painting.
        mBlackPaint.setXfermode(null);
    }

    /**
     * 画图标
     *
     * @param canvas
     */
    public void drawIrDetectorImg(Canvas canvas) {
        // 画标准图标
        if (mAlarmStatus && mNeedSearch) {
            // 告警图标
                if (bgCount == 1) {
                    // onDraw wraps bgCount before drawing, so it is 1 to 5 here and each frame
                    // shows the next of five alarm images; image 1 is decoded from the same
                    // resource as the normal icon.
                    canvas.drawBitmap(mAlarmStatusIrBitmap,
                            mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
                } else if (bgCount == 2) {
                    canvas.drawBitmap(mAlarmStatusIrBitmap1,
                            mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
                } else if (bgCount == 3) {
                    canvas.drawBitmap(mAlarmStatusIrBitmap2,
                            mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
                } else if (bgCount == 4) {
                    canvas.drawBitmap(mAlarmStatusIrBitmap3,
                            mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
                } else if (bgCount == 5) {
                    canvas.drawBitmap(mAlarmStatusIrBitmap4,
                            mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
                }

        } else {
            // 普通图标
            canvas.drawBitmap(mNormalStatusIrBitmap,
                    mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
        }
        // Leaves mImgPaint on the halo colour; drawIrDetectorSmallWave sets the colour again
        // itself before use.
        mImgPaint.setColor(mImageBgColor);
    }

    /**
     * 画内部波圈
     *
     * @param canvas
     */
    public void drawIrDetectorSmallWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        float imageRadius = 1.0f * mIrDetectorImgScaleRect.width() / 2;
        float surplus = 1.0f * mSize / 2 - imageRadius;
        // 是否画波圈边
        boolean showBroad = false;
        // 内圈波
        int baseDrawSmallWaveCount = mCount% mFinishTime;
        // Same growth rate and phase as the outer ring, so both waves move together.
        float waveOffset = surplus / mFinishTime * baseDrawSmallWaveCount;

        // Past one item the halo stops growing, stays at imgRidus + mItemSize for the rest of the
        // cycle and gets its border; in the example that is phases 21 to 39.
        if (waveOffset > mItemSize) {
            showBroad = true;
            waveOffset = mItemSize;
        }
        mImgPaint.setColor(mImageBgColor);
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Bitmap mWallPaper = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mWallPaper);
        float smallRadius = waveOffset + imageRadius;
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), smallRadius, mImgPaint);
        // The bitmap is drawn with mImageBgPaint, whose colour alpha applies to the whole disc;
        // the icon drawn afterwards covers its middle, leaving a halo.
        canvas.drawBitmap(mWallPaper, 0, 0, mImageBgPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.restoreToCount(count);
        mBlackPaint.setXfermode(null);
        // 画小圈
        if (showBroad) {
            // The border sits on the halo's outer edge, at the clamped radius.
            drawIrDetectorSmallWaveBroad(canvas, smallRadius);
        }
    }

    /**
     * 画小圈圈
     *
     * @param canvas
     */
    public void drawIrDetectorSmallWaveBroad(Canvas canvas, float smallRadius) {
        // Uses the same erase technique as the outer ring, but around the halo edge.
        mImgPaint.setColor(mCircleBroadColor);
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Bitmap mWallPaper = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mWallPaper);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), smallRadius, mImgPaint);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), smallRadius - mCircleBroadSize - 2, mBlackPaint);
        canvas.drawBitmap(mWallPaper, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Erasing inside smallRadius - mCircleBroadSize leaves a ring mCircleBroadSize thick at
        // the halo's rim.
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(),
                mIrDetectorImgScaleRect.centerY(), smallRadius - mCircleBroadSize, mBlackPaint);
        canvas.restoreToCount(count);
        // Same reset as in the outer wave, so the icon that follows is painted, not erased.
        mBlackPaint.setXfermode(null);

    }


    /**
     * 初始化
     *
     * @param attrs
     */

    public void init(AttributeSet attrs) {
        // Dimensions, colours and bitmaps are loaded once here; every frame reuses these paints.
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
        // 告警图片
        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_presence_sensor_icon);
        mAlarmStatusIrBitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_presence_sensor_icon1);
        mAlarmStatusIrBitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_presence_sensor_icon2);
        mAlarmStatusIrBitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_presence_sensor_icon3);
        mAlarmStatusIrBitmap4 = BitmapFactory.decodeResource(getResources(), R.drawable.hy_presence_sensor_icon4);
        // 标准图标
        mNormalStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_presence_sensor_icon);
        // The source rectangle covers the whole normal bitmap and is used for every icon, so each
        // alarm image is sampled through these bounds and scaled into mIrDetectorImgScaleRect.
        mIrDetectorImgRealRect = new Rect(0, 0, mNormalStatusIrBitmap.getWidth(), mNormalStatusIrBitmap.getHeight());
        // Only XML inflation supplies attributes; otherwise type keeps its default of 1.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.hy_ir_detector_search_view);
            type = typedArray.getInt(R.styleable.hy_ir_detector_search_view_hy_type, 1);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 无论是否需要走动画，图标一直存在
        mCount++;
        // Cycles 1 to 5, one step per frame, even when no alarm is shown, so an alarm sequence
        // starts at whatever image comes next.
        bgCount++;
        if (bgCount > 5) {
            bgCount = 1;
        }
        // Order matters: the halo is painted over the outer ring, and the icon over both.
        drawIrDetectorBigWave(canvas);
        drawIrDetectorSmallWave(canvas);
        drawIrDetectorImg(canvas);
        // an extra draw while a redraw is pending posts no second one
        if (!redrawPosted) {
            redrawPosted = true;
            // The next frame comes one second later, so the animation steps about once per second
            // and a full wave cycle takes mFinishTime frames. The loop keeps running while the
            // waves are off.
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    redrawPosted = false;
                    invalidate();
                }
            }, 1000);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Both dimensions later get the same exact spec, so the view is always square; type 2
        // takes the offered width as the side, type 3 the height, otherwise the smaller one.
        int size = Math.min(width, height);

        int measureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);

        if (type == 2) {//宽度
            measureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if (type == 3) {
            measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(measureSpec, measureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int paddingLeft = getPaddingLeft();

        int paddingTop = getPaddingTop();

        int paddingRight = getPaddingRight();

        int paddingBottom = getPaddingBottom();

        // Content side is the smaller of the padded width and height; mItemSize and the icon rect
        // derive from it.
        int size = Math.min(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom);

        mSize = size;

        mPaddingLeft = (w - size) / 2;
        mPaddingTop = (h - size) / 2;

        mItemSize = size * 1.0f / 9;
        // The icon covers items 2 to 7 of the nine in each direction; with side 180 and no padding
        // it is (40,40) to (140,140).
        mIrDetectorImgScaleRect = new RectF(mPaddingLeft + mItemSize * 2,
                mPaddingTop + mItemSize * 2,
                mPaddingLeft + mItemSize * 2 + mItemSize * 5,
                mPaddingTop + mItemSize * 2 + mItemSize * 5);
    }

    /**
     * Takes effect on the next scheduled frame; alarm images show only while mNeedSearch is also
     * true.
     */
    public void setAlarmStatus(boolean alarmStatus) {
        mAlarmStatus = alarmStatus;
    }

    public void setNeedSearch(boolean needSearch) {
        // Only a switch from off restarts the wave phase; calling again while already on keeps the
        // current phase.
        if (!mNeedSearch) {
            mCount = 0;
        }
        this.mNeedSearch = needSearch;
    }
}

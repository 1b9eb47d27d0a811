/*
 * Draws an infrared detector icon in a square area with an animated search effect: an inner wave
 * that grows out from the icon's edge, then an outer wave that carries on outward, and an alarm
 * icon that blinks while searching. Each onDraw increments mCount and posts another invalidate 10
 * ms later, so mCount acts as a frame clock. Every draw step takes its phase from mCount %
 * mFinishTime or mCount % mAlarmInterval. onSizeChanged sets the geometry the draw methods read,
 * in units of one ninth of the side, and setNeedSearch and setAlarmStatus switch the waves and the
 * blinking on or off.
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

public class IrDetectorSearchView extends View {
    /**
     * 测量方式标记
     * 1: 取宽高中较小的值
     * 2: 取宽度
     * 3: 取高度
     */
    public int type = 1;
    /**
     * 进行布局的大小
     */
    public int mSize;
    /**
     * 画笔，用于绘制波形
     */
    public Paint mImgPaint;
    /**
     * 黑色画布，用于绘制消除图标中间波形的画笔
     */
    public Paint mBlackPaint;
    /**
     * 当前View的paddingLeft
     */
    public int mPaddingLeft;
    /**
     * 当前View的paddingTop
     */
    public int mPaddingTop;
    /**
     * 计数，用于计算波形大小
     */
    public int mCount;
    /**
     * 绘制图片背景圆环的画笔
     */
    public Paint mImageBgPaint;
    /**
     * 红外探测器图片真实矩阵
     */
    public Rect mIrDetectorImgRealRect;
    /**
     * 画笔偏移量
     */
    public int mImageBgOffsetSize;
    /**
     * 图片的背景色
     */
    public int mImageBgColor;
    /**
     * 默认状态的图标位图
     */
    public Bitmap mNormalStatusIrBitmap;
    /**
     * 红外线告警状态的图标位图
     */
    public Bitmap mAlarmStatusIrBitmap;
    /**
     * 大波形颜色
     */
    public int mBigCircleColor;
    /**
     * 小波形颜色
     */
    public int mSmallCircleColor;
    /**
     * 小波形圆边框颜色
     */
    public int mCircleBroadColor;
    /**
     * 小波形圆边框宽度
     */
    public int mCircleBroadSize;
    /**
     * 图标圆形的颜色
     */
    public int mImgCircleColor;
    /**
     * 图标的缩放矩阵
     */
    public RectF mIrDetectorImgScaleRect;
    /**
     * 红外线检测器留出的padding大小
     */
    public int padding;
    /**
     * 尺寸单位，为布局大小的九分之一
     */
    public float mItemSize;
    /**
     * 是否开启了告警功能
     */
    public boolean mAlarmStatus = false;

    /**
     * 是否需要绘制波形，默认是不绘制的
     */
    public boolean mNeedSearch = false;

    /**
     * 视图内容跑一圈的时间
     */
    public int mFinishTime = 40;

    /**
     * 告警状态循环时间, 有一半时间显示告警状态图标，另一半显示正常状态图标，
     */
    public int mAlarmInterval = 24;

    public IrDetectorSearchView(Context context) {
        super(context);
        // Without an AttributeSet the measure type stays 1 (smaller side).
        init(null);
    }

    public IrDetectorSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public IrDetectorSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 绘制大波形：小波形扩散超过{@link #mItemSize}后，大波形继续向外扩散。
     * 与{@link #drawIrDetectorSmallWave} 共同组成一个红外线检测的动画。
     *
     * @param canvas
     */
    public void drawIrDetectorBigWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        // value is the icon radius and padding the gap from it to the view's edge; e.g. mSize 900
        // gives mItemSize 100, value 250 and padding 200.
        float value = mIrDetectorImgScaleRect.width() * 1.0f / 2;

        //与最外面间距
        float padding = (1.0f * mSize / 2 - value) * 1.0f;

        //按计数计算当前扩散的距离
        float min = padding / mFinishTime * (mCount % mFinishTime);

        // min grows by padding/mFinishTime per frame (5 px with the numbers above) and restarts
        // every 40 frames; the outer wave only shows from phase 20 on, where min reaches mItemSize
        // and the inner wave stops.
        if (min < mItemSize) {
            return;
        }

        // The layer confines the DST_OUT step below to this wave's pixels, leaving what is already
        // on the canvas untouched.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas mCanvas = new Canvas(bitmap);
        mImgPaint.setColor(mBigCircleColor);
        // Outer wave disc, then an opaque black disc 2 px smaller than the hole punched below, so
        // the hole removes the black disc together with its anti-aliased edge.
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), value + min, mImgPaint);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), value + .5f * padding - 2, mBlackPaint);
        canvas.drawBitmap(bitmap, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // value + padding/2 equals value + mItemSize (350 with the numbers above), so the hole
        // reaches exactly to where the inner wave stops, leaving a ring from 350 out to 250 + min.
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), (value + .5f * padding), mBlackPaint);
        //还原画布属性
        canvas.restoreToCount(saveLayer);
        // mBlackPaint is shared with the icon and the other waves, so its transfer mode must be
        // cleared or their draws would erase instead of paint.
        mBlackPaint.setXfermode(null);
    }

    /**
     * 红外线检测器内容的图片
     *
     * @param canvas
     */
    public void drawIrDetectorImg(Canvas canvas) {
        // With mAlarmInterval 24 the alarm icon shows for phases 0–11 and the normal one for
        // 12–23; both flags must be on, so there is no blinking while the waves are off.
        if (mCount % mAlarmInterval < mAlarmInterval / 2 && mAlarmStatus && mNeedSearch) {
            //绘制出告警状态的图标
            canvas.drawBitmap(mAlarmStatusIrBitmap, mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
        } else {
            //绘制出默认状态的图标
            canvas.drawBitmap(mNormalStatusIrBitmap, mIrDetectorImgRealRect, mIrDetectorImgScaleRect, mBlackPaint);
        }

        mImgPaint.setColor(mImageBgColor);
        //绘制圆形背景
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), (mIrDetectorImgScaleRect.width() * 1f / 2) + mImageBgOffsetSize, mImageBgPaint);
    }

    /**
     * 绘制小波形：半径从图标半径向外扩散，最多扩散{@link #mItemSize}，
     * 到达后再绘制带边框的小波形。
     * 与{@link #drawIrDetectorBigWave} 共同组成一个红外线检测的动画。
     *
     * @param canvas
     */
    public void drawIrDetectorSmallWave(Canvas canvas) {
        if (!mNeedSearch) {
            return;
        }
        float value = mIrDetectorImgScaleRect.width() * 1f / 2;
        //与最外面间距
        float padding = (1.0f * mSize / 2 - value) * 1.0f;

        //按计数计算当前扩散的距离
        float min = padding / mFinishTime * (mCount % mFinishTime);

        //是否需要在初始位置绘制一个画边框的圆
        boolean isNeedDrawBroad = false;
        // The inner wave grows until min passes mItemSize (phase 21 with the numbers above), then
        // stays at that radius and gains a border ring for the rest of the cycle while the outer
        // wave moves on.
        if (min > mItemSize) {
            isNeedDrawBroad = true;
            min = mItemSize;
        }

        //画笔颜色
        mImgPaint.setColor(mSmallCircleColor);

        // Same layer-and-bitmap pattern as the outer wave, so the hole below clears only this
        // wave.
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), min + value, mImgPaint);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), value - 2, mBlackPaint);
        canvas.drawBitmap(bitmap, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The hole has the icon's radius, so the inner wave is a ring from the icon's edge out to
        // value + min, and the black disc 2 px smaller goes with it.
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), value, mBlackPaint);
        //还原画布属性
        canvas.restoreToCount(saveLayer);
        mBlackPaint.setXfermode(null);
        if (isNeedDrawBroad) {
            // The radius passed is value + mItemSize, the inner wave's final edge.
            drawIrDetectorSmallWaveBroad(canvas, min + value);
        }
    }

    /**
     * 在初始位置，绘制一个包括边框的小波形
     *
     * @param canvas
     * @param radius
     */
    public void drawIrDetectorSmallWaveBroad(Canvas canvas, float radius) {
        //画笔颜色
        mImgPaint.setColor(mCircleBroadColor);
        int saveLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //创建bitmap
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), radius, mImgPaint);
        // Same disc-and-hole pattern: what remains is a ring mCircleBroadSize wide just inside
        // radius.
        mCanvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), radius - mCircleBroadSize - 2, mBlackPaint);
        canvas.drawBitmap(bitmap, 0, 0, mBlackPaint);
        mBlackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawCircle(mIrDetectorImgScaleRect.centerX(), mIrDetectorImgScaleRect.centerY(), (radius - mCircleBroadSize), mBlackPaint);
        //还原画布属性
        canvas.restoreToCount(saveLayer);
        mBlackPaint.setXfermode(null);
    }


    public void init(AttributeSet attrs) {
        mImageBgOffsetSize = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_2);
        mCircleBroadSize = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_1);
        //画笔
        mImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImgPaint.setFilterBitmap(true);
        //黑色画布
        mBlackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBlackPaint.setColor(Color.BLACK);
        mBlackPaint.setFilterBitmap(true);
        mImageBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mImageBgPaint.setColor(getResources().getColor(R.color.hy_alpha_30_6c));
        mImageBgPaint.setStrokeWidth(mImageBgOffsetSize);
        mImageBgPaint.setStyle(Paint.Style.STROKE);
        mImageBgPaint.setFilterBitmap(true);

        //颜色
        mImageBgColor = getResources().getColor(R.color.hy_alpha_30_6c);
        mBigCircleColor = getResources().getColor(R.color.hy_ir_detector_outer_circle);
        mSmallCircleColor = getResources().getColor(R.color.hy_ir_detector_inner_circle);
        mImgCircleColor = getResources().getColor(R.color.hy_alpha_50_6c);
        mCircleBroadColor = getResources().getColor(R.color.hy_ir_detector_circle_broad);

        //图片
        mAlarmStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_ir_detector_alarm_status);
        mNormalStatusIrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_ir_detector_noraml_status);
        // The source rectangle for either icon comes from the normal-state bitmap's size.
        mIrDetectorImgRealRect = new Rect(0, 0, mNormalStatusIrBitmap.getWidth(), mNormalStatusIrBitmap.getHeight());

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.hy_ir_detector_search_view);
            // hy_type selects the measure mode and defaults to 1.
            type = typedArray.getInt(R.styleable.hy_ir_detector_search_view_hy_type, 1);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Counting before the draw calls means every step of one frame sees the same phase.
        mCount++;
        drawIrDetectorBigWave(canvas);
        drawIrDetectorSmallWave(canvas);
        // The icon is drawn last so it covers the inner part of both waves.
        drawIrDetectorImg(canvas);

        //需要循环
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each frame schedules the next, so redrawing continues every 10 ms or so even
                // while searching is off.
                invalidate();
            }
        }, 10);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Spec modes are ignored and only the sizes count; the chosen side goes to super as an
        // EXACTLY spec for both axes, so the view is always square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Mode 1 (the default) takes the smaller size; modes 2 and 3 replace it with the width or
        // the height.
        widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width, height), MeasureSpec.EXACTLY);
        if (type == 2) {
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else if (type == 3) {
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // mSize is the largest square inside the padding; e.g. 1000 x 900 with 50 px padding all
        // round gives min(900, 800) = 800.
        mSize = Math.min(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom);
        mPaddingLeft = (w - mSize) / 2;
        mPaddingTop = (h - mSize) / 2;

        mItemSize = mSize * 1.0f / 9;
        // The icon square starts 2 units from the top-left padding and spans 5 units, leaving 2 of
        // the 9 units on each side for the waves.
        mIrDetectorImgScaleRect = new RectF(paddingLeft + mItemSize * 2, paddingTop + mItemSize * 2, paddingLeft + mItemSize * 2 + mItemSize * 5, paddingTop + mItemSize * 2 + mItemSize * 5);
    }

    public void setAlarmStatus(boolean alarmStatus) {
        // The change shows up on the next frame of the redraw loop, so no invalidate is needed.
        this.mAlarmStatus = alarmStatus;
    }

    public void setNeedSearch(boolean needSearch) {
        //未在搜索时重新开始计数
        if (!mNeedSearch) {
            this.mCount = 0;
        }

        this.mNeedSearch = needSearch;
    }
}

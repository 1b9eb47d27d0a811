/*
 * Animates two sine-shaped waves, clipped to a circle, over an area sized from a background
 * bitmap. onSizeChanged takes the dimensions from that bitmap rather than from the view and stores
 * one full sine period per wave in mYOnePositions and mYTwoPositions. When isFlux is set, each
 * onDraw rotates those samples by the current x offsets into the reset arrays. It then draws one
 * gradient vertical line per column per wave, advances both offsets and schedules the next frame
 * 100 ms later. setStop hides the waves, but the offsets and the redraw loop keep running.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.valrerix.smarthome.utils.DisplayUtil;

import com.valrerix.smarthome.R;

public class DynamicWave extends View {
    /**
     * 波纹颜色
     */
    public static final int WAVE_PAINT_COLOR = -28110;
    /**
     * y轴基线
     */
    public static final int OFFSET_Y = 0;
    /**
     * 第一条波纹拉伸因子
     */
    public static final float STRETCH_FACTOR_ONE_A = 24f;
    /**
     * 第二条波纹拉伸因子
     */
    public static final float STRETCH_FACTOR_TWO_A = 22f;
    /**
     * 第一条波纹每次移动的距离
     */
    public static final int TRANSLATE_X_SPEED_ONE = 8;
    /**
     * 第二条波纹每次移动的距离
     */
    public static final int TRANSLATE_X_SPEED_TWO = 6;

    public static final int TRANSLATE_X_SPEED_THREE = 5;

    /**
     * Extra lift in px added above every sample, from the waveHeight attribute or 8 dp by default.
     */
    public int mWaveHeight;
    /**
     * 波纹区域宽
     */
    public int mTotalWidth;
    /**
     * 波纹区域高
     */
    public int mTotalHeight;
    public int mTotalWidth1, mTotalHeight1;
    /**
     * 第一条波纹每次移动的距离
     */
    public int mXOffsetSpeedOne;
    /**
     * 第二条波纹每次移动的距离
     */
    public int mXOffsetSpeedTwo;

    /**
     * 第一条波纹的位移x
     */
    public int mXOneOffset;
    /**
     * 第二条波纹的位移x
     */
    public int mXTwoOffset;
    // 原始波纹的y值
    public float[] mYOnePositions;
    public float[] mYTwoPositions;
    // 平移后的波纹y值
    public float[] mResetOneYPositions;
    public float[] mResetTwoYPositions;
    /**
     * 是否停止波纹
     */
    public boolean isStop;
    /**
     * 是否更改波纹
     */
    public boolean isFlux;
    public boolean redrawPosted = false;
    /**
     * 摇摆因子
     */
    public float mCycleFactorOneW;
    public Paint mWavePaint;

    //background
    public Bitmap backgroundBitmap;
    public Paint circlePaint;
    public DrawFilter mDrawFilter;
    public int strokColor = 0xffffede4;
    /**
     * Each column's gradient runs from the wave colour at its top to 0xFFFFFF, whose alpha byte is
     * zero, so the lines fade out toward the bottom.
     */
    public static final int[] SECTION_COLORS = {WAVE_PAINT_COLOR, 0xFFFFFF};
    public LinearGradient mShader1 = null;
    public LinearGradient mShader2 = null;

    /**
     * Only a two-argument constructor exists, so the view is built with an AttributeSet; attrs may
     * still be null, which falls back to 8 dp.
     */
    public DynamicWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hy_Wave_View);
            // 波纹的高度
            mWaveHeight = array.getDimensionPixelOffset(R.styleable.hy_Wave_View_waveHeight,
                    DisplayUtil.dp2px(getContext(), 8));
            array.recycle();
        } else {
            mWaveHeight = DisplayUtil.dp2px(getContext(), 8);
        }
        backgroundBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.hy_ic_water_detector_scan_bg1);
        // 波纹的移动速度
        mXOffsetSpeedOne = DisplayUtil.dp2px(context, TRANSLATE_X_SPEED_ONE);
        mXOffsetSpeedTwo = DisplayUtil.dp2px(context, TRANSLATE_X_SPEED_TWO);

        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setColor(WAVE_PAINT_COLOR);

        //抗锯齿
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        circlePaint = new Paint();
        circlePaint.setColor(strokColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 0 draws a hairline one pixel wide whatever the canvas scale.
        circlePaint.setStrokeWidth(0f);
        circlePaint.setAntiAlias(true);
    }

    /**
     * 按当前位移重新排列波纹的y值.
     */
    private void resetPositonY() {
        // mXOneOffset代表当前第一条波纹的位移x坐标
        // 以位移点为界互换前后两段
        int yOneInterval = mYOnePositions.length - mXOneOffset;
        // For length 100 and offset 30, elements 30..99 move to 0..69 and 0..29 move to 70..99.
        // The offset must lie in 0..length; an offset equal to the length copies nothing first and
        // then the whole array unchanged.
        System.arraycopy(mYOnePositions, mXOneOffset, mResetOneYPositions, 0, yOneInterval);
        System.arraycopy(mYOnePositions, 0, mResetOneYPositions, yOneInterval, mXOneOffset);
        // The second wave is rotated the same way with its own offset.
        int yTwoInterval = mYTwoPositions.length - mXTwoOffset;
        System.arraycopy(mYTwoPositions, mXTwoOffset, mResetTwoYPositions, 0, yTwoInterval);
        System.arraycopy(mYTwoPositions, 0, mResetTwoYPositions, yTwoInterval, mXTwoOffset);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path cPath = new Path();
        // The circle's centre sits 16 px right of the area's midpoint, and its radius is half the
        // wave width, using integer division; the clip comes first so the outline and the waves
        // stay inside it.
        cPath.addCircle(mTotalWidth / 2 + 16, mTotalHeight / 2, mTotalWidth / 2, Path.Direction.CW);
        canvas.clipPath(cPath);
        canvas.drawCircle(mTotalWidth / 2 + 16, mTotalHeight / 2, mTotalWidth / 2, circlePaint);
        canvas.setDrawFilter(mDrawFilter);

        if (!isStop) {
            // Without isFlux the reset arrays are not refreshed, so the waves are drawn from
            // whatever they last held, which is zeros before any rotation.
            if (isFlux)
                resetPositonY();
            // For each column the top is mTotalHeight − sample − mWaveHeight, e.g. 200 − 24 − 16 =
            // 160, and a new gradient spans exactly that line down to the bottom.
            for (int i = 0; i < mTotalWidth; i++) {
                LinearGradient shader1 = new LinearGradient(i, mTotalHeight - mResetOneYPositions[i] - mWaveHeight, i, mTotalHeight, SECTION_COLORS,
                        null, Shader.TileMode.CLAMP);
                mWavePaint.setShader(shader1);
                canvas.drawLine(i, mTotalHeight - mResetOneYPositions[i] - mWaveHeight, i, mTotalHeight, mWavePaint);
                LinearGradient shader2 = new LinearGradient(i, mTotalHeight - mResetTwoYPositions[i] - mWaveHeight, i, mTotalHeight, SECTION_COLORS,
                        null, Shader.TileMode.CLAMP);
                mWavePaint.setShader(shader2);
                canvas.drawLine(i, mTotalHeight - mResetTwoYPositions[i] - mWaveHeight, i, mTotalHeight, mWavePaint);
            }
        }
        // Drops the last per-column gradient so the paint does not keep a shader between frames.
        mWavePaint.setShader(null);
        // 改变两条波纹的移动点
        mXOneOffset += mXOffsetSpeedOne;
        mXTwoOffset += mXOffsetSpeedTwo;
        // 如果已经移动到结尾处，则重头记录
        if (mXOneOffset >= mTotalWidth) {
            mXOneOffset = 0;
        }
        // This check uses > instead of >=, so mXTwoOffset can equal mTotalWidth for one frame,
        // which resetPositonY copies unrotated.
        if (mXTwoOffset > mTotalWidth) {
            mXTwoOffset = 0;
        }
        // 引发view重绘; an extra draw while a redraw is pending posts no second one
        if (!redrawPosted) {
            redrawPosted = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    redrawPosted = false;
                    invalidate();
                }
            }, 100);
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        int height = getHeight();
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int widthDis = width / 2 - measuredWidth / 2;
        int heithDis = height / 2 - measuredHeight / 2;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adds 16 px to the width before taking the minimum, so a 300×400 spec measures 316×316.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec) + 16;
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 根据背景图记录宽高
        mTotalWidth = backgroundBitmap.getWidth() - 16;
        mTotalHeight = backgroundBitmap.getHeight();
        // 用于保存原始波纹的y值
        mYOnePositions = new float[mTotalWidth];
        mYTwoPositions = new float[mTotalWidth];
        // 用于保存平移后的波纹y值
        mResetOneYPositions = new float[mTotalWidth];
        mResetTwoYPositions = new float[mTotalWidth];
        // 将周期定为总宽度
        mCycleFactorOneW = (float) (2 * Math.PI / mTotalWidth);
        // 得到波纹的原始y值
        for (int i = 0; i < mTotalWidth; i++) {
            // Wave one ranges over ±24 px and wave two over ±22 px; OFFSET_Y adds no baseline
            // shift.
            mYOnePositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_ONE_A * Math
                    .sin(mCycleFactorOneW * i));
        }
        for (int i = 0; i < mTotalWidth; i++) {
            mYTwoPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_TWO_A * Math
                    .sin(mCycleFactorOneW * i));
        }
    }

    /**
     * 是否停止波纹
     *
     * @param isStop
     */
    public void setStop(boolean isStop) {
        // Takes effect on the next scheduled frame; the offsets keep advancing while the waves are
        // stopped.
        this.isStop = isStop;
    }

    /**
     * 是否改变波纹
     *
     * @param isFlux
     */
    public void setFlux(boolean isFlux) {
        // When false, onDraw stops rotating the samples, so the wave shape stays fixed.
        this.isFlux = isFlux;
    }
}

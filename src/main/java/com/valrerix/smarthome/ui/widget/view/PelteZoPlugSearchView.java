/*
 * Animates a ripple: a solid inner circle at 70% of the radius, with an outer circle that grows
 * from that size to the full radius over mFinishTime milliseconds. The outer circle's color moves
 * along a gradient between the two wave colors at the same pace. The phase comes from the time
 * elapsed since construction, and each onDraw posts another invalidate after 15 ms, which keeps
 * the animation running.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.utils.other.ColorPickGradientUtils;

public class PelteZoPlugSearchView extends View {
    /**
     * 内圆的大小比例
     */
    public float mInnerScale = 7.00f / 10.00f;
    /**
     * 内圆的背景颜色
     */
    public int mInnerViewColor = Color.parseColor("#009DD9");

    /**
     * 外圆的起始颜色次
     */
    public int mStartWaveViewColor = Color.parseColor("#33000000");

    /**
     * 外圆的结束颜色值
     */
    public int mEndWaveViewColor = Color.parseColor("#00000000");


    /**
     * Length of one ripple cycle in milliseconds.
     */
    public int mFinishTime = 1200;
    public int mWaveTempColor;
    /**
     * 内圆画笔
     */
    public Paint mInnerViewPaint;

    public long mStartTime = 0;
    public ColorPickGradientUtils mColorPickGradientUtils;

    public PelteZoPlugSearchView(Context context) {
        this(context, null, 0);
    }

    public PelteZoPlugSearchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PelteZoPlugSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInnerViewPaint = new Paint();
        mInnerViewPaint.setAntiAlias(true);
        mInnerViewPaint.setColor(mInnerViewColor);
        mStartTime = System.currentTimeMillis();
        mColorPickGradientUtils = new ColorPickGradientUtils(new int[] { mStartWaveViewColor, mEndWaveViewColor });
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int widthSize = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightSize = getHeight() - getPaddingTop() - getPaddingBottom();

        // The radius is half the padded width; for a width of 200 it is 100, so the ring spans
        // 30px over 1200 ms, a speed of 0.025 px per ms.
        int radiusSize = widthSize / 2;

        /**
         * 外圆波纹每毫秒扩散的半径增量
         */
        float speed = radiusSize * ((1.00f - mInnerScale)) / mFinishTime;


        // Elapsed time modulo the cycle; at 1500 ms this is 300, so the outer radius is 70 + 7.5 =
        // 77.5.
        int bottomSize = (int) (System.currentTimeMillis() - mStartTime) % mFinishTime;

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // The fraction reduces to bottomSize / mFinishTime, which runs from 0 to 1 over each
        // cycle; a zero radius skips the division and uses the start color.
        mWaveTempColor = radiusSize != 0 ?
                mColorPickGradientUtils.colorAt(((float) (speed * bottomSize)) / (radiusSize * ((1.00f - mInnerScale))))
                : mStartWaveViewColor;
        mInnerViewPaint.setColor(mWaveTempColor);
        canvas.drawCircle((float) radiusSize, (float) radiusSize, (float) (radiusSize * mInnerScale) + speed * bottomSize, mInnerViewPaint);

        // The inner circle is drawn last so that it covers the middle of the ripple.
        mInnerViewPaint.setColor(mInnerViewColor);
        canvas.drawCircle((float) radiusSize, (float) radiusSize, radiusSize * mInnerScale, mInnerViewPaint);
        canvas.restore();

        // Each frame schedules the next one about 15 ms later.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        }, 15);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The height spec is ignored and the view is made square, using the width for both sides.
        setMeasuredDimension(width, width);
    }
}

/*
 * Draws a horizontal rounded bar whose left part is filled in progressColor up to the fraction
 * progressRate, with fixed temperature-style labels at each end, and lets the user drag that fill.
 * Attributes and paint are set up once in the constructor. Touch events update progressRate,
 * clamped to 0..1 while moving, then invalidate so onDraw repaints. When the finger lifts, the
 * listener receives progressRate scaled to 0..100 and divided by progressScale, which
 * setMaxProgress picks. setProgress takes the other route, deriving progressRate as progress
 * divided by maxProgress.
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
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import com.valrerix.smarthome.R;

public class DimmingHorizontalSeekBar extends View {

    public Paint mPaint;
    public int bgColor;
    public int progressColor;
    /**
     * progress and maxProgress reach progressRate only through setProgress and initPaint; touches
     * never write back into progress.
     */
    public double progress = 0;
    public float maxProgress = 32;
    public float moveDistance;
    /**
     * Fraction of the width drawn as filled; onDrawProgress multiplies the canvas width by it.
     */
    public double progressRate = 0;
    public float radiusXY = 60;
    public Context mContext;
    public Bitmap closeBitmap;
    public Bitmap openBitmap;

    public boolean showText = true;
    public int textHeight = -1;

    public float textSize = 20;
    public int textColor = -1;
    public String textContent = "";
    /**
     * Divisor applied to the 0..100 value sent when the finger lifts; it stays 1 unless
     * setMaxProgress matched 15, 16 or 20.
     */
    public double progressScale = 1;
    /**
     * Last touch x in view pixels; setEvent shifts the previous value into moveDistance before
     * overwriting it.
     */
    public float downX;
    public int margin = 10;

    public OnProgressChangedListener listener = null;

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChange(int progress);
    }

    public DimmingHorizontalSeekBar(Context context) {
        this(context, null);
        mContext = context;
    }

    public DimmingHorizontalSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * The shorter constructors chain here, so attribute parsing runs on every construction path;
     * mContext is assigned after it and is read only by setProgressCwColor.
     */
    public DimmingHorizontalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mContext = context;
    }

    private void initAttrs(Context context, AttributeSet attr) {
        // Converted to pixels before the attributes are read, so the 20sp default is already in
        // pixels when it is passed as the fallback for setTextSize.
        textSize = sp2px(context, textSize);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.MySeekBar);
        int bgColorResId = ContextCompat.getColor(getContext(),
                R.color.hy_seek_bar_bg);
        bgColor = typedArray.getColor(R.styleable.MySeekBar_bgColor, bgColorResId);
        int progressColorResId = ContextCompat.getColor(getContext(),
                R.color.hy_font_title_3);
        progressColor = typedArray.getColor(R.styleable.MySeekBar_progressColor, progressColorResId);
        // With the defaults of 16 and 32, the initial rate computed in initPaint is 16 / 32 = 0.5,
        // so the bar starts half filled.
        progress = typedArray.getFloat(R.styleable.MySeekBar_progress, 16);
        maxProgress = typedArray.getFloat(R.styleable.MySeekBar_maxProgress, 32);
        radiusXY = typedArray.getDimension(R.styleable.MySeekBar_radiusXY, radiusXY);
        showText = typedArray.getBoolean(R.styleable.MySeekBar_showText, showText);
        textColor = typedArray.getColor(R.styleable.MySeekBar_setTextColor, textColor);
        textHeight = typedArray.getInt(R.styleable.MySeekBar_setTextHeight, textHeight);
        textSize = typedArray.getDimension(R.styleable.MySeekBar_setTextSize, textSize);
        typedArray.recycle();
        closeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_cw_seekbar_light_close);
        openBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_cw_seekbar_light_open);

        // Must run after the attributes are read, since it derives progressRate from progress and
        // maxProgress and sizes the text from textSize.
        initPaint();
    }

    private void initPaint() {
        progressRate = getProgressRate();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(bgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextSize(textSize);
    }

    private double getProgressRate() {
        return progress / maxProgress;
    }

    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 20sp at scaledDensity
        // 2.25 gives 45.5, truncated to 45.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     */
    private void onDrawBackground(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bgColor);
        int width = getWidth();
        int height = getHeight();
        RectF rectf = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectf, radiusXY, radiusXY, mPaint);
    }

    /**
     * 绘制进度
     *
     * @param canvas 画布
     */
    private void onDrawProgress(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // SRC_ATOP keeps only the parts of the rectangle that land on pixels the background
        // already painted in the layer, so the square fill is clipped to the rounded corners; the
        // mode is cleared afterwards so later text draws normally.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        int h = getHeight();
        mPaint.setColor(progressColor);
        Log.i("打印比率：", "progressRate = " + progressRate);
        canvas.drawRect(0, 0, (int) (canvas.getWidth() * progressRate), h, mPaint);
        mPaint.setXfermode(null);
    }


    /**
     * 绘制左侧的最小值文字
     *
     * @param canvas 画布
     */
    private void onDrawText1(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // The left label is always 16°c, whatever the progress.
        textContent = (16 + 0) + "°c";

        mPaint.setColor(textColor);
        canvas.drawText(textContent, 20, canvas.getHeight() / 2.0f + 10, mPaint);
    }

    /**
     * 绘制右侧的最大值文字
     *
     * @param canvas 画布
     */
    private void onDrawText2(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // Integer addition happens before string concatenation, so the default maxProgress of 32
        // yields 48°c.
        textContent = (int) maxProgress + 16 + "°c";

        mPaint.setColor(textColor);
        // The x position is 85% of the width and the baseline sits 10 pixels below the vertical
        // center.
        canvas.drawText(textContent, (int) (canvas.getWidth() * 0.85), canvas.getHeight() / 2.0f + 10, mPaint);
    }

    /**
     * 绘制关闭图标
     *
     * @param canvas 画布
     */
    private void onDrawCloseBitmap(Canvas canvas) {
        // Placed at 6% of the width and centred vertically by subtracting half the bitmap height
        // from half the canvas height.
        int left = (int) (canvas.getWidth() * 0.06);
        canvas.drawBitmap(closeBitmap, left, (canvas.getHeight() / 2 - closeBitmap.getHeight() / 2), mPaint);
    }

    /**
     * 绘制打开图标
     *
     * @param canvas 画布
     */
    private void onDrawOpenBitmap(Canvas canvas) {
        int left = (int) (canvas.getWidth() * 0.9);
        canvas.drawBitmap(openBitmap, left, canvas.getHeight() / 2 - openBitmap.getHeight() / 2, mPaint);
    }

    /**
     * 在离屏图层上绘制背景、进度和两端文字
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The offscreen layer gives SRC_ATOP in onDrawProgress a destination holding only this
        // view's background, rather than whatever the parent drew beneath; restoreToCount then
        // composites the layer back.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //绘制背景
        onDrawBackground(canvas);

        //绘制进度
        onDrawProgress(canvas);

        //绘制文字
        onDrawText1(canvas);
        onDrawText2(canvas);

        canvas.restoreToCount(saveCount);
    }

    private void setEvent(MotionEvent event) {
        // downX is updated to this event's x before the rate is computed, so the bar follows the
        // finger.
        moveDistance = downX;
        downX = event.getX();
        calculateLoudRate();
    }

    private void calculateLoudRate() {
        // Example: on a 400-pixel-wide view, x 500 gives 1.25, clamped to 1; a negative x past the
        // left edge gives 0.
        progressRate = downX / getWidth();
        if (progressRate >= 1) {
            progressRate = 1;
        }
        if (progressRate <= 0) {
            progressRate = 0;
        }

    }

    public int getProgress() {
        return (int) progress;
    }

    public void setProgress(int progress) {
        // Example: progress 8 with maxProgress 32 gives progressRate 0.25.
        this.progress = progress;
        progressRate = getProgressRate();
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Only the values 15, 16 and 20 change progressScale; any other value keeps the previous
        // scale. progressRate is not recomputed here, only by setProgress or a touch.
        if (maxProgress == 16) {
            progressScale = 6;
        } else if (maxProgress == 20) {
            progressScale = 5;
        } else if (maxProgress == 15) {
            progressScale = 6;
        }

        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        // Rebuilding the colour through Color.rgb drops the alpha channel, so the stored colour is
        // always fully opaque.
        progressColor = Color.rgb(Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressCwColor(int type) {
        // Type 1 selects the hot colour; every other value falls through to the cold colour.
        if (type == 1) {
            this.progressColor = mContext.getResources().getColor(R.color.hy_color_hot);
        } else {
            this.progressColor = mContext.getResources().getColor(R.color.hy_color_cold);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Stops ancestors such as scrolling containers from intercepting the rest of a gesture
        // that started on this bar.
        this.getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                float viewWideth = getWidth();
                // The down position sets the rate directly as x over width; clamping to 0..1 is
                // applied only on move.
                progressRate = (downX / viewWideth);
                break;
            case MotionEvent.ACTION_MOVE:
                setEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Example: progressRate 0.5 with progressScale 5 reports (int)(50 / 5) = 10;
                    // with the default scale of 1 it reports 50.
                    listener.onProgressChange((int) (progressRate * 100 / progressScale));
                }
                break;
            default:
        }
        invalidate();
        // Consuming every event keeps the move and up events coming to this view after the down.
        return true;

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // One tenth of the measured width, e.g. 40 for a 400-pixel spec.
        margin = MeasureSpec.getSize(widthMeasureSpec) / 10;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

/*
 * A horizontal dimming slider view: a rounded background is filled from the left in proportion to
 * progressRate, with a closed-state icon near the left edge and an open-state icon near the right.
 * Touch events set progressRate directly from the finger's x position. Only on release is the rate
 * turned back into progress and reported to the listener as a percentage. setProgress goes the
 * other way: it scales the value by progressScale and recomputes progressRate from maxProgress
 * before redrawing. Colors, text settings and the starting progress come from the MySeekBar
 * styleable attributes, which the constructor reads once.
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

import app.compat.content.ColorResolver;

import com.valrerix.smarthome.R;

public class DimmingSeekBar1 extends View {

    /**
     * 控件背景颜色
     */
    public int bgColor;
    /**
     * 进度条颜色
     */
    public int progressColor;
    /**
     * 进度
     */
    public double progress = 10;
    /**
     * 最大进度
     */
    public float maxProgress = 100;
    /**
     * 当前进度所占比率
     */
    public double progressRate = 0;
    /**
     * 背景的圆角值
     */
    public float radiusXY = 60;
    /**
     * 画笔
     */
    public Paint mPaint;
    /**
     * 是否显示文字
     */
    public boolean showText = true;
    /**
     * 文字条高度
     */
    public int textHeight = -1;

    /**
     * 文字大小
     */
    public float textSize = 20;
    /**
     * 字体颜色
     */
    public int textColor = Color.BLACK;

    /**
     * 关闭状态图标
     */
    public Bitmap closeBitmap;
    /**
     * 打开状态图标
     */
    public Bitmap openBitmap;

    /**
     * 文字内容
     */
    public String textContent = "";

    /**
     * 进度与比率之间的缩放比例
     */
    public double progressScale = 1;

    /**
     * 侧面空白的长度
     */
    public int margin = 10;

    /**
     * 按下的坐标
     */
    public float downX;
    /**
     * 上一次触摸的横坐标
     */
    public float moveDistance;

    /**
     * Receives the released position as a percentage, not as progress; see the ACTION_UP branch of
     * onTouchEvent.
     */
    public OnProgressChangedListener listener = null;//监听器

    /**
     * Every constructor sets this after construction, and setProgressCwColor reads it to look up
     * colors.
     */
    public Context mContext;

    public DimmingSeekBar1(Context context) {
        this(context, null);
        mContext = context;
    }

    public DimmingSeekBar1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * Both shorter constructors chain here, so attributes, bitmaps and the paint are set up once
     * per instance.
     */
    public DimmingSeekBar1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        mContext = context;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Converted to px before the attributes are read, so the fallback passed to getDimension
        // below is already in pixels; the default of 20 becomes 40 at a scaledDensity of 2.
        textSize = sp2px(context, textSize);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
        bgColor = typedArray.getColor(R.styleable.MySeekBar_bgColor, ColorResolver.getColor(getContext(), R.color.hy_seek_bar_bg));
        progressColor = typedArray.getColor(R.styleable.MySeekBar_progressColor, ColorResolver.getColor(getContext(), R.color.hy_font_title_3));
        // The attribute defaults of 16 and 32 replace the field initialisers, so without
        // attributes the bar starts half full, at rate 16 / 32 = 0.5.
        progress = typedArray.getFloat(R.styleable.MySeekBar_progress, 16);
        maxProgress = typedArray.getFloat(R.styleable.MySeekBar_maxProgress, 32);
        radiusXY = typedArray.getDimension(R.styleable.MySeekBar_radiusXY, radiusXY);
        showText = typedArray.getBoolean(R.styleable.MySeekBar_showText, showText);
        textColor = typedArray.getColor(R.styleable.MySeekBar_setTextColor, textColor);
        textHeight = typedArray.getInt(R.styleable.MySeekBar_setTextHeight, textHeight);
        textSize = typedArray.getDimension(R.styleable.MySeekBar_setTextSize, textSize);

        typedArray.recycle();

        // Both icons are decoded at their resource size and drawn unscaled in onDraw.
        closeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_cw_seekbar_light_close);
        openBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_cw_seekbar_light_open);

        // Must run after the attributes are read, because it derives progressRate from progress
        // and maxProgress.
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

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算margin
        margin = MeasureSpec.getSize(widthMeasureSpec) / 10;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing into an offscreen layer lets the SRC_ATOP mode in onDrawProgress blend only
        // against this view's own background, not against whatever lies behind the view.
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        //draw background
        onDrawBackground(canvas);

        //draw progress
        onDrawProgress(canvas);

        //draw bitmap
        onDrawCloseBitmap(canvas);
        // Order matters: the background must exist before the progress fill is laid onto it, and
        // the icons come last so they sit above the fill.
        onDrawOpenBitmap(canvas);

        canvas.restoreToCount(layerId);
    }

    /**
     * draw background
     *
     * @param canvas 画布
     */
    private void onDrawBackground(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bgColor);
        int width = this.getWidth();
        int height = this.getHeight();
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radiusXY, radiusXY, mPaint);
    }


    /**
     * draw bitmap
     *
     * @param canvas 画布
     */
    private void onDrawCloseBitmap(Canvas canvas) {

        // Left edge at 6% of the width, 30 px on a 500 px bar; the top uses integer halves so the
        // icon's vertical centre meets the bar's.
        int left = (int) (canvas.getWidth() * 0.06);
        canvas.drawBitmap(closeBitmap, left, canvas.getHeight() / 2 - closeBitmap.getHeight() / 2, mPaint);

    }

    /**
     * draw bitmap
     *
     * @param canvas 画布
     */
    private void onDrawOpenBitmap(Canvas canvas) {
        // Placed at 90% of the width, so on a 500 px bar the icon starts at x = 450.
        int left = (int) (canvas.getWidth() * 0.9);
        canvas.drawBitmap(openBitmap, left, canvas.getHeight() / 2 - openBitmap.getHeight() / 2, mPaint);
    }

    /**
     * draw progress
     *
     * @param canvas 画布
     */
    private void onDrawProgress(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        //只在已绘制的背景上叠加进度颜色
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        int width = this.getWidth();
        int height = this.getHeight();
        mPaint.setColor(progressColor);
        Log.i("打印比率：", "progressRate = " + progressRate);
        // Fill width is the canvas width times progressRate: 600 px at rate 0.25 gives a 150 px
        // fill, and because of SRC_ATOP its left end takes the background's rounded corners.
        canvas.drawRect(0, 0, (int) (canvas.getWidth() * progressRate), height, mPaint);
        // Reset so that the icons, drawn afterwards with the same paint, use normal source-over
        // blending.
        mPaint.setXfermode(null);

    }

    /**
     * set progress color
     *
     * @param color 颜色
     */
    public void setProgressColor(int color) {
        // Rebuilds the color from its RGB channels only, so any alpha is dropped and the fill is
        // opaque; 0x80FF0000 becomes 0xFFFF0000.
        int rgb = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        this.progressColor = rgb;
        invalidate();
    }

    /**
     * get progress
     *
     * @return int
     */
    public int getProgress() {
        // The stored double is truncated toward zero, so 15.9 returns 15.
        return (int) (this.progress);
    }

    /**
     * 不做任何处理
     *
     * @param maxProgress 最大进度
     */
    public void setMaxProgress(int maxProgress) {
    }

    /**
     * set progress
     *
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        // The stored value is the argument times progressScale, and the rate follows from
        // maxProgress: with scale 1 and maxProgress 32, setProgress(8) gives progress 8 and a
        // quarter-filled bar.
        this.progress = progress * progressScale;
        this.progressRate = getProgressRate();
        invalidate();
    }

    /**
     * sp to px
     *
     * @param context 上下文
     * @param spValue sp值
     * @return int
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to nearest: 15 sp at scale 1.5 is
        // 22.5, which gives 23.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp to px
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return int
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获得比率
     *
     * @return double
     */
    private double getProgressRate() {
        // Double division, so 16 / 32 gives 0.5 rather than an integer 0.
        return progress / maxProgress;
    }

    /**
     * touch事件
     *
     * @param event 移动事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent, such as a scrolling container, from intercepting the gesture, so drags
        // stay with the slider.
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // A tap moves the fill straight to the touch point; unlike the move path, this
                // rate is not clamped.
                progressRate = downX / getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                setEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                // The rate is converted back only on release: rate 0.5 with maxProgress 32 gives
                // progress 16, while the listener receives 0.5 × 100 / progressScale = 50 at the
                // default scale.
                progress = progressRate * maxProgress;
                if (listener != null) {
                    listener.onProgressChange((int) ((progressRate * 100 / progressScale)));
                }
                break;
        }
        // Every event redraws, and returning true consumes the gesture so that move and up events
        // keep arriving.
        invalidate();
        return true;
    }

    /**
     * 计算进度
     *
     * @param event 移动事件
     */
    private void setEvent(MotionEvent event) {
        // Only the latest x matters: downX is updated to this event's x before the rate is
        // computed, so the drawn fill follows the finger.
        moveDistance = downX;
        downX = event.getX();
        calculateLoudRate();
    }

    /**
     * 计算进度
     */
    private void calculateLoudRate() {
        // The rate is x over the view width, clamped to 0..1 because a drag may leave the view: x
        // = -20 gives 0, and x = 700 on a 600 px bar gives 1.
        progressRate = downX / getWidth();
        if (progressRate >= 1) {
            progressRate = 1;

        }
        if (progressRate <= 0) {
            progressRate = 0;

        }

    }

    /**
     * 更新色度
     *
     * @param cw 1 为暖色，其他为冷色
     */
    public void setProgressCwColor(int cw) {
        // Any value other than 1 selects the second color, and the new color shows at the next
        // draw.
        if (cw == 1) {
            progressColor = mContext.getResources().getColor(R.color.hy_color_hot);
        } else {
            progressColor = mContext.getResources().getColor(R.color.hy_color_cold);
        }
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.listener = onProgressChangedListener;
    }

    /**
     * Callers implement this to learn the released position as a percentage of the width when
     * progressScale is 1.
     */
    public interface OnProgressChangedListener {
        void onProgressChange(int progress);
    }
}

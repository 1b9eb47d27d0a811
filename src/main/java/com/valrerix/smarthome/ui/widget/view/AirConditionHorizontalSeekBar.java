/*
 * Draws a horizontal slider as a rounded rectangle in bgColor, with its left part filled in
 * progressColor in proportion to progressRate. Colors, progress, maximum, corner radius and text
 * settings come from the MySeekBar attributes, read once at construction. onDraw paints the
 * background and then the progress fill into one offscreen layer, so the fill keeps the rounded
 * corners. Touch events set progressRate from the finger's x position as a fraction of the view
 * width. On release, that rate is scaled to 0–100, divided by progressScale and passed to the
 * listener. setProgress instead multiplies by progressScale and recomputes the rate as progress /
 * maxProgress.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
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

public class AirConditionHorizontalSeekBar extends View {
    public Context mContext;
    //画笔
    public Paint mPaint;
    //整个滚动条的控制进度
    public double progress = 10;
    //控制的最大进度
    public float maxProgress = 100;
    //当前的进度比率,赋初值，避免进度比率为空
    public double progressRate = 0;

    //带弧度矩形框的背景颜色
    public int bgColor;
    //设置显示进度条颜色
    public int progressColor;

    //是否显示中间的太阳
    public boolean showSun = true;
    //小圆点的半径
    public float circleRadius = 10;

    //带弧度的矩形框的‘X轴弧度’和‘Y轴弧度’
    public float radiusXY = 40;

    //上面显示文字的属性
    //是否显示文字
    public boolean showText = true;

    //文字的高
    public int textHeight = -1;
    //文字的大小
    public float textSize = 20;
    //文字的颜色
    public int textColor = Color.BLACK;
    //文字的内容
    public String textContent = "";
    //太阳大小是否随进度的改变而改变
    public boolean isSunZoom = true;

    //按下后移动的距离
    public float moveDistance;
    //按下的点X坐标
    public float downX;

    //自定义接口回传当前的按钮进度值
    public interface OnProgressChangedListener {
        /**
         * Called only on ACTION_UP, with progressRate * 100 / progressScale truncated to an int.
         */
        void onProgressChange(int progress);
    }

    /**
     * 进度缩放比例
     */
    public double progressScale = 1.0;
    /**
     * 距离左右两边的距离
     */
    public int margin = 10;
    /**
     * 用来回调的接口
     */
    public OnProgressChangedListener listener = null;

    //太阳的颜色
    public int sunColor;


    public AirConditionHorizontalSeekBar(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public AirConditionHorizontalSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public AirConditionHorizontalSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the attributes and builds the paint, so every field used by onDraw is set before
        // the first draw.
        initAttrs(context, attrs);
        this.mContext = context;
    }

    /**
     * 处理自定义属性
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Converted from sp before the attributes are read, and used as the default for
        // setTextSize; for example 20sp at scaledDensity 2 gives (int)(40 + 0.5) = 40.
        textSize = sp2px(context, textSize);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
        bgColor = ta.getColor(R.styleable.MySeekBar_bgColor, ColorResolver.resolve(getContext(),R.color.hy_font_title_8));
        progressColor = ta.getColor(R.styleable.MySeekBar_progressColor, ColorResolver.resolve(getContext(),R.color.hy_font_title_3));

        // With the defaults 16 and 32, the initial progressRate is 0.5, so the bar starts half
        // filled.
        progress = ta.getFloat(R.styleable.MySeekBar_progress, 16);
        maxProgress = ta.getFloat(R.styleable.MySeekBar_maxProgress, 32);
        showSun = ta.getBoolean(R.styleable.MySeekBar_showSun, showSun);
        isSunZoom = ta.getBoolean(R.styleable.MySeekBar_zoomSun, isSunZoom);
        sunColor = ta.getColor(R.styleable.MySeekBar_sunColor, ColorResolver.resolve(getContext(),R.color.trans));
        circleRadius = ta.getDimension(R.styleable.MySeekBar_circleRadius, circleRadius);
        radiusXY = ta.getDimension(R.styleable.MySeekBar_radiusXY, radiusXY);

        showText = ta.getBoolean(R.styleable.MySeekBar_showText, showText);
        textColor = ta.getColor(R.styleable.MySeekBar_setTextColor, textColor);
        textHeight = ta.getInt(R.styleable.MySeekBar_setTextHeight, textHeight);
        textSize = ta.getDimension(R.styleable.MySeekBar_setTextSize, textSize);
        // The TypedArray is recycled only after all values are copied into fields; initPaint then
        // reads those fields.
        ta.recycle();
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Computed here from the attribute values, because onDraw reads progressRate and never
        // recomputes it.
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A tenth of the width spec size; for example 300 gives a margin of 30.
        margin = width / 10;
        int height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offscreen layer gives SRC_ATOP in onDrawProgress only the background pixels to
        // composite against, so the fill stays inside the rounded corners.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        //background
        onDrawBackground(canvas);
        //progress
        onDrawProgress(canvas);
        // Restoring merges the layer, with background and fill, onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }


    //是否显示太阳,画前景太阳
    private void onDrawSunRays(Canvas canvas, float x, float y) {
            // Draws ten rays rotated 36° apart around (x, y). With zoom on, each ray's end moves
            // by progressRate * 5; at rate 0.5 it ends at circleRadius + 2.5. The translate and
            // rotations are not undone here, so the caller must save and restore the canvas.
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            canvas.translate(x, y);
            //旋转
            for (int i = 0; i < 10; i++) {
                if (isSunZoom) {
                    canvas.drawLine(circleRadius, circleRadius, (float) (circleRadius + 1 * progressRate * 5), (float) (circleRadius + 1 * progressRate * 5), mPaint);
                } else {
                    canvas.drawLine(circleRadius, circleRadius, circleRadius + 5, circleRadius + 5, mPaint);
                }
                canvas.rotate(36);
        }
    }

    /**
     * 画背景色
     *
     * @param canvas
     */
    private void onDrawBackground(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setColor(bgColor);

        int width = getWidth();
        int height = getHeight();
        canvas.drawRoundRect(new RectF(0, 0, width, height), radiusXY, radiusXY, mPaint);
    }

    /**
     * 画进度
     */
    private void onDrawProgress(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        int width = getWidth();
        int height = getHeight();

        mPaint.setColor(progressColor);
        Log.i("打印比率：", "progressRate = "+progressRate);
        // The fill width is the canvas width times the rate; a 400px view at rate 0.5 is filled
        // from 0 to 200.
        canvas.drawRect(0, 0, (int) (canvas.getWidth() * progressRate), height, mPaint);
        // The paint is shared with the background step, so its transfer mode is reset for the next
        // frame's background.
        mPaint.setXfermode(null);

    }

    /**
     * 获取进度比率
     *
     * @return
     */
    private double getProgressRate() {
        // The division is done in double; a maxProgress of 0 gives an infinite or NaN rate.
        return ((double) progress / maxProgress);
    }

    public int getProgress() {
        return (int) progress;
    }

    public void setProgress(int progress) {
        // The stored progress is scaled; with scale 1.0, an input of 20 gives a rate of 20 / 32 =
        // 0.625.
        this.progress = progress * progressScale;
        progressRate = getProgressRate();
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
    }

    public void setProgressColor(int progressColor) {

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parent containers from taking the gesture once it starts on the bar.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //回传起点坐标
                downX = event.getX();
                // The rate is set straight from the press position, so the bar jumps to the finger
                // before any move.
                progressRate = downX / getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                setEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Converts the rate back to 0–100 units; for example rate 0.625 at scale 1.0
                    // gives 62.
                    int progress = (int) (progressRate * 100 / (progressScale));
                    Log.i("info", String.valueOf(progressRate + "---------" + progress));
                    listener.onProgressChange(progress);
                }
                break;
        }
        // Every event leads to a redraw, and returning true consumes the gesture so that MOVE and
        // UP keep arriving.
        invalidate();
        return true;
    }

    /**
     * 重新计算按下之间的X、Y坐标并赋值给“前一个坐标X值”和比率
     *
     * @param event
     */
    private void setEvent(MotionEvent event) {
        // downX moves on to this event's x before the rate is computed, so the bar follows the
        // finger.
        moveDistance = downX;
        // moveDistance keeps the previous x, and downX takes the current one.
        downX = event.getX();
        calculateLoudRate();
    }

    /**
     * 计算当前X坐标的位置，给进度赋值
     */
    private void calculateLoudRate() {
        // The rate is clamped to [0, 1]; for example x = 450 on a width of 400 gives 1.125, which
        // becomes 1.
        progressRate = downX / getWidth();
        if (progressRate >= 1) progressRate = 1;
        if (progressRate <= 0) progressRate = 0;
    }


    /**
     * 回传方法
     *
     * @param listener 传入的监听对象
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public int sp2px(Context context, float spVal) {
        // Adding 0.5 before truncation rounds to the nearest pixel.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

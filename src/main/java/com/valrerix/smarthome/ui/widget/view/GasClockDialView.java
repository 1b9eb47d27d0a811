/*
 * Draws a square gas-concentration dial: a gradient-filled scan circle that spins, 55 colored
 * outer ticks and matching inner ticks over a 270-degree arc, the labels 0, 5, 10 and 15, and a
 * pointer bitmap with a center disc. onSizeChanged sets the center, width and sweep gradient that
 * every draw step reads, so it must run before the first onDraw. onDraw paints the layers in order
 * and ends in refreshView, which turns the scan circle 5 degrees and posts the next frame while
 * mIsScan is true. setGasDensity clamps the density to 0..15, maps it to 0..270 degrees and starts
 * mScroller. computeScroll copies the scroller position into mPointerAngle, which drives both the
 * pointer rotation and the circle's tint.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.DisplayUtil;
import com.valrerix.smarthome.utils.other.ColorPickGradientUtils;

import com.valrerix.smarthome.R;

public class GasClockDialView extends View {

    public Paint innerKeDuPaint = null;

    /**
     * Fills the scan circle; scanView gives it the sweep gradient as shader and a color filter
     * chosen from mPointerAngle on every frame.
     */
    public Paint innerCirclePaint = null;

    public Paint outerCirclePaint = null;

    /**
     * Shared by outerKeDu and inKeDu, each of which sets its own color and stroke width before
     * drawing, so settings from one do not carry into the other.
     */
    public Paint outerKeDuPaint = null;

    /**
     * Color of the inner ticks and the labels, read from a color resource in init.
     */
    public int mTextColor;

    public Paint textPaint = null;

    public SweepGradient mSweepGradient = null;

    /**
     * Built from three colors in init; outerKeDu asks it for the color at each tick's fraction of
     * the arc.
     */
    public ColorPickGradientUtils mColorPickGradientUtils = null;

    /**
     * Animates the pointer: only its X coordinate is used, and it holds an angle in degrees rather
     * than pixels.
     */
    public Scroller mScroller;

    public Bitmap zhanPanBitmap;

    public Bitmap pointerBitmap;

    public Bitmap centerPanBitmap;

    /**
     * Set in onSizeChanged; the drawing code uses mWidth for vertical extents too, which holds
     * because onMeasure makes the view square.
     */
    public float mHeight;
    public float mWidth;

    /**
     * Never written by the shown code; the ring color is chosen from mPointerAngle in scanView
     * instead.
     */
    public int mGasStatus;

    /**
     * Outer tick geometry in pixels: each tick runs inward to radius mWidth/2 - padding_1 -
     * length_1, starting at mWidth/2 - padding_2, or at mWidth/2 - padding_1 for the tick at the
     * top (270 degrees).
     */
    public float outKeDuPadding_1;
    public float outKeDuLength_1;
    public float outKeDuPadding_2;
    public float outKeDuLength_2;

    /**
     * Inner tick geometry: every tick starts at radius mWidth/2 - inKeDuPadding_2; the four major
     * ticks end at mWidth/2 - padding_1 - length_1, the others at mWidth/2 - padding_2 - length_2.
     * padding_1 and length_1 also place the labels and size the pointer.
     */
    public float inKeDuPadding_1;
    public float inKeDuLength_1;
    public float inKeDuPadding_2;
    public float inKeDuLength_2;



    /**
     * Inset of the scan circle's bounding square from each edge; it defaults to 48dp when inflated
     * from XML but to 8dp when built in code without attributes.
     */
    public float scanPadding;
    public float pointPadding;
    public int mPointDegree;
    /**
     * Rotation that refreshView returns the scan circle to once scanning stops.
     */
    public int mDefaultStartAngle = 0;
    /**
     * Current rotation of the scan circle in degrees, kept in 0..359 by refreshView while
     * scanning.
     */
    public int mStartAngle = 0;
    /**
     * -1 (the -0x1 default) means no tint: scanView leaves the circle unfiltered in that band.
     * Since -1 is also opaque white, a configured white behaves the same.
     */
    public int mAlarmColor;
    public int mDangerColor;
    /**
     * Reused for each bitmap destination in drawPointer, so no Rect is allocated per frame.
     */
    public Rect rect = new Rect();
    /**
     * Reused by scanView; its values are replaced with the tint matrix before each use.
     */
    public ColorMatrix cm = new ColorMatrix();


    /**
     * Half the size, rounded down by integer division before widening to float (a 301-pixel width
     * gives 150).
     */
    public float mCenter_X = 0;
    public float mCenter_Y = 0;
    public static final int MIN_WIDTH_HEIGHT_SIZE = 50;
    /**
     * Starts true, so the circle spins from the first draw without a startScan call.
     */
    public boolean mIsScan = true;

    /**
     * Pointer angle at a density of 0; drawPointer adds mPointerAngle, so 225 + 270 covers the
     * dial's 270-degree sweep.
     */
    public static final int POINT_OFFSET = 225;
    public int mConcentration = 0x0;

    /**
     * Pointer sweep in degrees, 0 to 270, written by computeScroll; setGasDensity maps the density
     * to this angle.
     */
    public int mPointerAngle = 0;

    public interface GasStatus {
        int SECURITY = 0x0;
        int ALARM = 0x1;
        int DANGER = 0x2;
    }

    public GasClockDialView(Context context) {
        this(context, null);
    }

    public GasClockDialView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads geometry, angles and tint colors from XML attributes when present; otherwise uses code
     * defaults, which match the XML defaults except scanPadding.
     */
    public GasClockDialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray params = context.obtainStyledAttributes(attrs, R.styleable.hy_GasClockDialView);
            outKeDuPadding_1 = params.getDimension(R.styleable.hy_GasClockDialView_outKeDuPadding_1, 0f);
            outKeDuLength_1 = params.getDimension(R.styleable.hy_GasClockDialView_outKeDuLength_1, DisplayUtil.dpToPx(getContext(), 8));
            outKeDuPadding_2 = params.getDimension(R.styleable.hy_GasClockDialView_outKeDuPadding_2, 0f);
            outKeDuLength_2 = params.getDimension(R.styleable.hy_GasClockDialView_outKeDuLength_2, DisplayUtil.dpToPx(getContext(), 8));

            inKeDuPadding_1 = params.getDimension(R.styleable.hy_GasClockDialView_inKeDuPadding_1, 0f);
            inKeDuLength_1 = params.getDimension(R.styleable.hy_GasClockDialView_inKeDuLength_1, DisplayUtil.dpToPx(getContext(), 8));
            inKeDuPadding_2 = params.getDimension(R.styleable.hy_GasClockDialView_inKeDuPadding_2, 0f);
            inKeDuLength_2 = params.getDimension(R.styleable.hy_GasClockDialView_inKeDuLength_2, DisplayUtil.dpToPx(getContext(), 8));

            scanPadding = params.getDimension(R.styleable.hy_GasClockDialView_scanPadding, DisplayUtil.dpToPx(getContext(), 48));
            pointPadding = params.getDimension(R.styleable.hy_GasClockDialView_pointPadding, DisplayUtil.dpToPx(getContext(), 8));
            mPointDegree = params.getInt(R.styleable.hy_GasClockDialView_pointDegree, 225);
            mStartAngle = params.getInt(R.styleable.hy_GasClockDialView_hy_startAngle, 0);
            // Remembered so refreshView can put the circle back at this rotation after stopScan.
            mDefaultStartAngle = mStartAngle;
            mAlarmColor = params.getColor(R.styleable.hy_GasClockDialView_alarmColor, -0x1);
            mDangerColor = params.getColor(R.styleable.hy_GasClockDialView_dangerColor, -0x1);
            params.recycle();
        } else {
            outKeDuPadding_1 = 0f;
            outKeDuLength_1 = DisplayUtil.dpToPx(getContext(), 8);
            outKeDuPadding_2 = 0f;
            outKeDuLength_2 = DisplayUtil.dpToPx(getContext(), 8);
            inKeDuPadding_1 = 0f;
            inKeDuLength_1 = DisplayUtil.dpToPx(getContext(), 8);
            inKeDuPadding_2 = 0f;
            inKeDuLength_2 = DisplayUtil.dpToPx(getContext(), 8);
            scanPadding = DisplayUtil.dpToPx(getContext(), 8);
            pointPadding = DisplayUtil.dpToPx(getContext(), 8);
            mPointDegree = 225;
            mStartAngle = 0;
            mAlarmColor = -0x1;
            mDangerColor = -0x1;
        }

        init();
    }

    private void init() {

        mScroller = new Scroller(getContext());

        //内刻度
        innerKeDuPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextColor = getResources().getColor(R.color.hy_font_desc_1);
        innerKeDuPaint.setColor(0xAAB1B9);
        innerKeDuPaint.setAntiAlias(true);
        innerKeDuPaint.setDither(true);

        //内圈
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setDither(true);


        //外圈
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setAntiAlias(true);
        outerCirclePaint.setDither(true);

        //外刻度
        outerKeDuPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerKeDuPaint.setAntiAlias(true);
        outerKeDuPaint.setDither(true);
        outerKeDuPaint.setStrokeJoin(Paint.Join.ROUND);
        outerKeDuPaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 2));

        // Palette for the outer ticks from the start of the arc (fraction 0) to its end (fraction
        // 1).
        int colors[] = new int[]{0xFFA4FFE8, 0xFFFEB17F, 0xFFF6746F};

        mColorPickGradientUtils = new ColorPickGradientUtils(colors, null);
        Typeface face = GlobalVarFactory.instance().getTypeface();

        // 文本
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(face);

        // 斩盘图标
        zhanPanBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hy_gas_clock_dial_zhan_pan_icon);
        // 指针
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hy_gas_clock_dial_pointer_icon);
        // 中心盘
        centerPanBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.hy_gas_clock_dial_center_pan_icon);
    }

    /**
     * Later layers paint over earlier ones, so the scan circle stays behind the ticks and the
     * pointer sits on top. refreshView runs last so the next frame is scheduled after this one is
     * drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //扫描圈
        scanView(canvas);

        //外刻度
        outerKeDu(canvas);

        //内刻度
        inKeDu(canvas);

        drawText(canvas);

        drawPointer(canvas);

        refreshView();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both sides take the smaller measured side, e.g. 300x500 becomes 300x300; the drawing
        // code depends on this square.
        int min = Math.min(getMeasuredHeight(), getMeasuredWidth());
        setMeasuredDimension(min, min);
    }

    /**
     * 尺寸改变回调函数
     *
     * @param width     w
     * @param height    h
     * @param oldWidth  oldW
     * @param oldHeight oldH
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        mHeight = height;
        mWidth = width;
        mCenter_X = width / 2;
        mCenter_Y = height / 2;
        // Sweeps around the center from a translucent white to a fully transparent color, starting
        // at the 3 o'clock direction; scanView's rotation turns this fade with the circle.
        mSweepGradient = new SweepGradient(mCenter_X, mCenter_Y, new int[]{0x4CFFFFFF, 0xFFFFFF}, null);
    }

    /**
     * Tint bands follow the pointer angle: below 90 degrees (density under 5) no filter; 90 to 179
     * mAlarmColor; 180 and above (density 10 and up) mDangerColor, each only when not -1. E.g.
     * density 7 gives 126 degrees and the alarm tint.
     */
    private void scanView(Canvas canvas) {
        RectF rectScan = new RectF();
        rectScan.set(scanPadding, scanPadding, mWidth - scanPadding, mWidth - scanPadding);


        if (mPointerAngle >= 90 && mPointerAngle < 180 && mAlarmColor != -1) {
            int r = Color.red(mAlarmColor);
            int g = Color.green(mAlarmColor);
            int b = Color.blue(mAlarmColor);

            // Zeroes the RGB inputs and adds the tint's red, green and blue as offsets while
            // keeping alpha, so every pixel takes the tint color and the gradient survives only as
            // transparency.
            cm.set(new float[]{
                    0f, 0f, 0f, 0, r,
                    0f, 0f, 0f, 0, g,
                    0f, 0f, 0f, 0, b,
                    0f, 0f, 0f, 1f, 0});
            innerCirclePaint.setColorFilter(new ColorMatrixColorFilter(cm));
        } else if (mPointerAngle >= 180) {
            if (mDangerColor != -1) {
                int r = Color.red(mDangerColor);
                int g = Color.green(mDangerColor);
                int b = Color.blue(mDangerColor);
                cm.set(new float[]{
                        0f, 0f, 0f, 0, r,
                        0f, 0f, 0f, 0, g,
                        0f, 0f, 0f, 0, b,
                        0f, 0f, 0f, 1f, 0});
                innerCirclePaint.setColorFilter(new ColorMatrixColorFilter(cm));
            } else {
                innerCirclePaint.setColorFilter(null);
            }
        } else {
            innerCirclePaint.setColorFilter(null);
        }
        // Set each frame so a gradient rebuilt by onSizeChanged is picked up.
        innerCirclePaint.setShader(mSweepGradient);
        canvas.save();
        // The save/restore pair keeps this rotation off the ticks and labels drawn next.
        canvas.rotate(mStartAngle, mCenter_X, mCenter_Y);
        // A full 360-degree sweep starting at the top; with the paint's default fill style this
        // covers the whole circle.
        canvas.drawArc(rectScan, 270, 360, false, innerCirclePaint);
        canvas.restore();
    }

    private static final int START_ANGLE = 135;

    /**
     * Angles run clockwise from 3 o'clock because canvas y grows downward, so 135 is lower left,
     * 270 the top and 405 (same as 45) lower right; stepping by 5 gives (405 - 135) / 5 + 1 = 55
     * ticks.
     */
    public void outerKeDu(Canvas canvas) {
        outerKeDuPaint.setStyle(Paint.Style.FILL);
        // Overrides the 2dp width set in init on every draw.
        outerKeDuPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_3));
        for (int i = START_ANGLE; i <= 405; i += 5) {
            //求刻度颜色
            float percentage = (float) (i - START_ANGLE) / 270;
            int colorAt = mColorPickGradientUtils.colorAt(percentage);
            outerKeDuPaint.setColor(colorAt);
            // Only the top tick uses outKeDuPadding_1 for its outer end, so it can be drawn longer
            // than the rest.
            float temp = (i == 270 ? mWidth / 2 - outKeDuPadding_1 : mWidth / 2 - outKeDuPadding_2);
            canvas.drawLine(
                    (float) (mCenter_X + temp * Math.cos((double) i * 3.14 / 180)),
                    (float) (mCenter_Y + temp * Math.sin((double) i * 3.14 / 180)),
                    (float) (mCenter_X + (mWidth / 2 - outKeDuPadding_1 - outKeDuLength_1) * Math.cos((double) i * 3.14 / 180)),
                    (float) (mCenter_Y + (mWidth / 2 - outKeDuPadding_1 - outKeDuLength_1) * Math.sin((double) i * 3.14 / 180)),
                    outerKeDuPaint);
        }
    }

    public void inKeDu(Canvas canvas) {
        outerKeDuPaint.setColor(mTextColor);
        outerKeDuPaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_2));
        for (int i = START_ANGLE; i <= 405; i += 5) {
            float temp;
            // These four angles are 90 degrees apart and are where the labels 0, 5, 10 and 15 sit;
            // their ticks reach further toward the center.
            if (i == 135 || i == 225 || i == 315 || i == 405) {
                temp = mWidth / 2 - inKeDuPadding_1 - inKeDuLength_1;
            } else {
                temp = mWidth / 2 - inKeDuPadding_2 - inKeDuLength_2;
            }
            canvas.drawLine(
                    (float) (mCenter_X + temp * Math.cos((double) i * 3.14 / 180)),
                    (float) (mCenter_Y + temp * Math.sin((double) i * 3.14 / 180)),
                    (float) (mCenter_X + (mWidth / 2 - inKeDuPadding_2) * Math.cos((double) i * 3.14 / 180)),
                    (float) (mCenter_Y + (mWidth / 2 - inKeDuPadding_2) * Math.sin((double) i * 3.14 / 180)),
                    outerKeDuPaint);
        }

    }

    /**
     * Each label is drawn upright on the center line at the left or right edge of the major ticks,
     * then the canvas is rotated about the center to move it onto the arc: the left spot (180
     * degrees) rotated -45 lands at 135 for "0" and +46 near 225 for "5"; the right spot (0
     * degrees) rotated -46 lands near 315 for "10" and +44 near 45 for "15".
     */
    public void drawText(Canvas canvas) {
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(DisplayUtil.spToPx(getContext(), 16));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float size = fontMetrics.descent - fontMetrics.ascent;

        float hundreadsWidth = textPaint.measureText("100");

        float textWidth = textPaint.measureText("10");

        // Gap between each label and the inner end of the major ticks.
        int margin = getResources().getDimensionPixelSize(R.dimen.hy_lay_dp_4);

        canvas.save();
        canvas.rotate(-45, mCenter_X, mCenter_Y);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("0", inKeDuPadding_1 + inKeDuLength_1 + margin, mCenter_Y + fontMetrics.descent + fontMetrics.bottom, textPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(46.0f, mCenter_X, mCenter_Y);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("5", inKeDuPadding_1 + inKeDuLength_1 + margin, mCenter_Y + fontMetrics.descent + fontMetrics.bottom, textPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(-46.0f, mCenter_X, mCenter_Y);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Starts the text textWidth plus margin left of the major tick ends, so a two-digit label
        // ends just inside them; "15" uses the width of "10" too.
        canvas.drawText("10", mWidth - inKeDuPadding_1 - inKeDuLength_1 - textWidth - margin, mCenter_Y + fontMetrics.descent + fontMetrics.bottom, textPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(44.0f, mCenter_X, mCenter_Y);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("15", mWidth - inKeDuPadding_1 - inKeDuLength_1 - textWidth - margin, mCenter_Y + fontMetrics.descent + fontMetrics.bottom, textPaint);
        canvas.restore();
    }

    /**
     * The pointer bitmap is drawn upright with its bottom at the center, so angle 0 rotates it 225
     * degrees to point at 135 (label 0), and angle 270 rotates it 495 - 360 = 135 degrees to point
     * at 45 (label 15).
     */
    public void drawPointer(Canvas canvas) {
        canvas.save();
        int mAngle = POINT_OFFSET + mPointerAngle;
        canvas.rotate(mAngle >= 360 ? mAngle - 360 : mAngle, mCenter_X, mCenter_Y);

        int in_height = pointerBitmap.getHeight();
        int in_width = pointerBitmap.getWidth();

        // The pointer is 4/7 of the radius inside the major inner ticks; e.g. mCenter_Y 150,
        // padding 0 and length 24 give 72 pixels high, with the width keeping the bitmap's aspect
        // ratio.
        float out_height = 4f / 7f * (mCenter_Y - inKeDuPadding_1 - inKeDuLength_1);
        float out_width = (out_height / (float) in_height * in_width);
        int left = (int) (mCenter_X - out_width / 2);
        int top = (int) (mCenter_Y - out_height);
        rect.set(left, top, (int) (left + out_width), (int) (top + out_height));
        canvas.drawBitmap(pointerBitmap, null, rect, textPaint);

        int in_width_1 = centerPanBitmap.getWidth();
        // The center disc is scaled by the pointer's factor (out_height / in_height) and drawn as
        // a square on the center, so both bitmaps grow and shrink together.
        float out_width_1 = out_height / (float) in_height * in_width_1;
        int left_1 = (int) (mCenter_X - out_width_1 / 2);
        int top_1 = (int) (mCenter_Y - out_width_1 / 2);
        rect.set(left_1, top_1, (int) (left_1 + out_width_1), (int) (top_1 + out_width_1));
        canvas.drawBitmap(centerPanBitmap, null, rect, textPaint);

        canvas.restore();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            mPointerAngle = mScroller.getCurrX();
        }
    }

    /**
     * While scanning, each frame adds 5 degrees and posts the next draw 16 ms later, so a full
     * turn takes 72 frames. After stopScan it resets the rotation once and posts one last frame;
     * that pass finds the default angle and posts nothing, ending the loop.
     */
    public void refreshView() {
        if (mIsScan) {
            mStartAngle += 5;
            if (mStartAngle >= 360) {
                mStartAngle %= 360;
            }
            postInvalidateDelayed(16);
        } else {
            if (mStartAngle != mDefaultStartAngle) {
                mStartAngle = mDefaultStartAngle;
                postInvalidateDelayed(16);
            }
        }
    }

    public void startScan() {
        // Restarts the loop only when it had stopped; while scanning, a frame is already posted.
        if (!mIsScan) {
            mIsScan = true;
            postInvalidate();
        }
    }

    public void stopScan() {
        // Spinning ends at the next onDraw, which resets the rotation.
        mIsScan = false;
    }


    /**
     * 设置数据
     *
     * @param gasDensity 天然气密度
     */
    public void setGasDensity(float gasDensity) {
        // Stopping the current animation keeps mPointerAngle at its last value, so the new
        // animation starts from where the pointer is shown.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        // Clamping keeps the angle within the dial's 270 degrees.
        if (gasDensity < 0) {
            gasDensity = 0;
        } else if (gasDensity > 15) {
            gasDensity = 15;
        }
        // E.g. 5 gives 90, 7.5 gives 135, 15 gives 270; the int cast truncates, so 0.1 gives 1.8
        // and then 1.
        int dstAngle = (int) (gasDensity * 270f / 15f);
        // The delta is negative when the density falls, so the pointer sweeps back; the scroller's
        // default duration applies.
        mScroller.startScroll(mPointerAngle, 0, dstAngle - mPointerAngle, 0);
    }
}

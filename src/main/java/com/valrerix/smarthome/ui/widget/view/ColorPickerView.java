/*
 * A circular colour picker view. It draws a wheel image loaded from a drawable resource at the
 * view's origin, with a filled circle as the thumb. Drags move the thumb, and on finger lift the
 * pixel under the thumb is reported to a listener as an opaque RGB colour. The thumb position
 * mRockPosition is shared state. Touch handling, setColor and both parseProgress methods first
 * compute a candidate point, then snap it through getBorderPoint onto a ring around centerPoint,
 * then call invalidate. init must finish before anything else, since bigCircle and centerPoint are
 * derived from the loaded bitmap's width.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrerix.smarthome.utils.ByteUtils;

import com.valrerix.smarthome.R;
import app.util.ByteCodec;

public class ColorPickerView extends View {

    public Context context;
    public Paint mPaint;
    public Paint mCenterPaint;
    // 中心点颜色值
    public int centerColor;
    public RectF mRectF = new RectF();
    public RectF mSeekBarRectF = new RectF();
    public RectF mThumbRectF = new RectF();
    /**
     * Radius in pixels of the thumb circle, from the center_radius attribute (36 by default); it
     * is also subtracted from bigCircle to set the ring the thumb is held on.
     */
    public int rudeRadius;
    /**
     * Drawn at the view origin and sampled by getRGB, so the thumb coordinates double as pixel
     * coordinates in this bitmap.
     */
    public Bitmap bitmapBack;

    /**
     * 中心点
     */
    public Point centerPoint;

    /**
     * 滚轮的位置点
     */
    public Point mRockPosition;

    /**
     * 取色范围
     */
    public int bigCircle;

    /**
     * 当前点到中心点的距离
     */
    public int length;


    /**
     * Stays null until setOnColorChangedListener is called; getRGB checks it before calling.
     */
    public OnColorChangedListener listener;

    public interface OnColorChangedListener{
        void onColorChange(int color);
    }

    /**
     * 中点滚轮的坐标
     * @param r mRockPosition至中心点的长度
     */
    public static Point getBorderPoint(Point centerPoint, Point endPoint, int r) {
        // The length of endPoint from the centre is ignored; only its direction is kept, and the
        // result lies at distance r on that ray. Example: centre (100,100), end (200,100), r 50
        // gives radian 0 and so (150,100). Coordinates are truncated toward zero by the int casts.
        float radian = getRadian(centerPoint, endPoint);
        int borderX = 0;
        int borderY = 0;

        borderX = (int) ((r * Math.cos(radian))) + centerPoint.x;
        borderY = (int) ((r * Math.sin(radian))) + centerPoint.y;

        return new Point(borderX, borderY);
    }

    /**
     * Euclidean distance truncated to int; (3,4) against (0,0) gives 5.
     */
    public static int getLength(float x1, float y1, int x2, int y2) {
        return (int) Math.sqrt((Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2)));
    }

    /**
     * 获取当前选中区域内的颜色值
     */
    private void getRGB() {

        Bitmap b = bitmapBack;
        // getPixel needs the thumb coordinates to lie inside the bitmap bounds.
        int color = b.getPixel(mRockPosition.x, mRockPosition.y);

        int r = Color.red(color);
        int g = Color.green(color);
        int b2v = Color.blue(color);
        int a = Color.alpha(color);
        // Rebuilding from the three channels sets alpha to 0xFF, whatever alpha the pixel had.
        int rgb = Color.rgb(r,g,b2v);

        if(listener != null){
            listener.onColorChange(rgb);
        }
    }

    /**
     * 获取一个任意起始位置的坐标相对于中心点的弧度
     */
    public static float getRadian(Point point1, Point point2) {

        float length_x = (point2.x - point1.x);
        float length_y = (point2.y - point1.y);
        // The cosine of the angle is dx divided by the distance, so acos yields 0..π. When the two
        // points coincide this is 0/0 and the result is NaN.
        float radian = length_x / (float) Math.sqrt(length_x * length_x + length_y * length_y);
        radian = (float) Math.acos(radian);

        // Screen y grows downward, so a point above point1 gets a negative angle, giving -π..π
        // like atan2. Example: from (0,0) to (0,-10), acos(0) is π/2 and the result is -π/2,
        // straight up on screen. With NaN, getBorderPoint returns the centre itself, because
        // casting NaN to int gives 0.
        return radian * (point2.y < point1.y ? -1 : 1);
    }

    /**
     * Only getColorStr and setColorStr touch this value; drawing and touch handling do not read
     * it.
     */
    public String colorStr = "";


    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init(attrs);
    }

    public ColorPickerView(Context context) {
        // This constructor runs init without attributes, so the styled defaults apply.
        super(context);
        this.context = context;
        init(null);
    }

    private void init(AttributeSet attrs) {

        // Loaded before the attributes because bigCircle is half of this bitmap's width.
        bitmapBack = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_rgb_seekbar_bg);

        // With null attrs this still works and yields the default values given in the getters
        // below.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.color_picker);

        try {
            bigCircle = bitmapBack.getWidth() / 2;
            rudeRadius = array.getDimensionPixelOffset(R.styleable.color_picker_center_radius, 36);
            centerColor = array.getColor(R.styleable.color_picker_center_color, Color.WHITE);

        } finally {
            // Recycling in finally returns the TypedArray even if reading an attribute throws.
            array.recycle();
        }

        // Both coordinates use half the bitmap width. The thumb starts as a separate copy, so
        // moving it never shifts the centre.
        centerPoint = new Point(bigCircle, bigCircle);
        mRockPosition = new Point(centerPoint);

        Color.parseColor("#ff0000");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mCenterPaint = new Paint();
        mCenterPaint.setColor(centerColor);
    }


    /**
     * Formats the low byte of number as uppercase hex of at least two characters; 255 gives "FF".
     */
    private String toBrowserHexValue(int number) {
        StringBuilder builder = new StringBuilder(
                Integer.toHexString(number & 0xff));
        while (builder.length() < 2) {
            builder.append("0");
        }
        return builder.toString().toUpperCase();
    }

    private Bitmap createColorBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // Thirteen stops at 30-degree hue steps run from 360 down to 30, and the last stop is set
        // equal to the first so the sweep closes without a seam.
        int color[] = new int[13];
        float[] mHSV = new float[3];
        mHSV[0] = 0;
        mHSV[1] = 1;
        mHSV[2] = 1;

        for (int i = 0; i < 13; i++) {
            mHSV[0] = 360 - (30 * i) % 360;
            color[i] = Color.HSVToColor(mHSV);
        }

        color[12] = color[0];

        SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, color, null);

        /** 渐变 */
        RadialGradient radialGradient = new RadialGradient(width / 2, height / 2, bigCircle, 0xFFFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);// 第一个参数是中心点的x,第二个参数是中心点的y,第三个参数是半径
        // The radial gradient runs from opaque white at the centre to transparent at bigCircle and
        // is drawn over the hue sweep, so saturation rises toward the rim.
        ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);

        // This replaces the shader on mPaint, the same Paint that onDraw uses for the wheel
        // bitmap.
        mPaint.setShader(composeShader);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(width / 2, height / 2, bigCircle, mPaint);
        return bitmap;
    }

    /**
     * EXACTLY and UNSPECIFIED fall through and return the size carried in the spec unchanged.
     */
    public int getDefaultHeightSize(int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int defaultSize = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // With AT_MOST, height is the bitmap height plus vertical padding, whatever size is
                // offered.
                defaultSize += bitmapBack.getHeight();
                defaultSize += getPaddingTop();
                height = defaultSize + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
        }
        return height;
    }

    public int getDefaultWidthSize(int widthMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int defaultSize = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                // Twice the bitmap width plus horizontal padding; a 400-pixel-wide image with 16
                // pixels padding each side gives 832.
                defaultSize += bitmapBack.getWidth() * 2;
                defaultSize += getPaddingLeft();
                width = defaultSize + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
        }
        return width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at (0,0) regardless of padding, so touch coordinates map straight onto bitmap
        // pixels.
        canvas.drawBitmap(bitmapBack, 0, 0, mPaint);
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius, mCenterPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = getDefaultWidthSize(widthMeasureSpec);
        int heightSize = getDefaultHeightSize(heightMeasureSpec);
        // The first results are fed back in as specs. A plain pixel count has zero mode bits,
        // which reads as UNSPECIFIED, so these calls return it unchanged.
        int width = getDefaultWidthSize(widthSize);
        int height = getDefaultHeightSize(heightSize);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // A press only records the distance; the thumb does not move until a move event
                // arrives.
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);

                if (length > bigCircle - rudeRadius) {
                }

                break;
            case MotionEvent.ACTION_MOVE:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);

                // Unless the finger sits exactly bigCircle - rudeRadius away, the thumb is placed
                // on the ring of radius bigCircle - rudeRadius - 10 in the finger's direction.
                // Example: bigCircle 200 and rudeRadius 36 give a 154-pixel ring, so a finger 60
                // pixels out still puts the thumb 154 out.
                if (length == bigCircle - rudeRadius)
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                else
                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), bigCircle - rudeRadius - 10);

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The colour is read and reported only on lift, once per gesture.
                getRGB();
                invalidate();
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }


    public int parseProgress(int hueColor) {

        Log.i("aaa",ByteCodec.encode(ByteUtils.toBytes(hueColor)) + "---111--" + hueColor);


        float[] hsv = new float[3];
        Color.colorToHSV(hueColor, hsv);

        int viewWidth = bitmapBack.getWidth();
        int viewHeight = bitmapBack.getHeight();
        int x = centerPoint.x;
        int y = centerPoint.y;
        double distance = Math.sqrt(x * x + y * y);
        float radius = Math.min(viewWidth, viewHeight) * 0.5f;
        // The values derived from centerPoint are replaced by the hue and saturation of the
        // colour passed in.
        hsv[0] = (float) (Math.atan2(centerPoint.y, -centerPoint.x) / Math.PI * 180.0) + 180;
        hsv[1] = Math.max(0f, Math.min(1f, (float) (distance / radius)));
        Color.colorToHSV(hueColor, hsv);

        // The hue and saturation used from here on are those of hueColor.
        float cx = viewWidth * 0.5f; /* center x */
        float cy = viewHeight * 0.5f; /* center y */
        // Saturation scales half the smaller bitmap side. Hue 0 maps to 90 degrees (straight up)
        // and hue 90 to 0 degrees (right), so hue runs clockwise from the top. Red on a 400x400
        // image lands at (200,0), then snaps to (200,46) on a 154-pixel ring.
        float radian = hsv[1] * Math.min(cx, cy);
        int x1 = (int) (cx + radian * Math.cos(Math.toRadians(90 - hsv[0])));
        int y2 = (int) (cy - radian * Math.sin(Math.toRadians(90 - hsv[0])));

        mRockPosition.set(x1, y2);
        length = getLength(mRockPosition.x, mRockPosition.y, centerPoint.x, centerPoint.y);

        if (length == bigCircle - rudeRadius)
            mRockPosition.set(mRockPosition.x, mRockPosition.y);
        else
            mRockPosition = getBorderPoint(centerPoint, new Point(mRockPosition.x, mRockPosition.y), bigCircle - rudeRadius - 10);

        invalidate();

        // Zero divided by the width is 0, and a zero width gives NaN, which casts to 0, so this
        // returns 0 for any input.
        return (int) (0.0f / viewWidth * 100.0f);
    }

    /**
     * Places the thumb by the same hue-clockwise-from-top mapping as parseProgress, without
     * logging and without a return value.
     */
    public void parseProgress1(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        int viewWidth = bitmapBack.getWidth();
        int viewHeight = bitmapBack.getHeight();

        float cx = viewWidth * 0.5f; /* center x */
        float cy = viewHeight * 0.5f; /* center y */
        // A colour with zero saturation lands on the centre, and getBorderPoint then leaves the
        // thumb at centerPoint.
        float radian = hsv[1] * Math.min(cx, cy);
        int x = (int) (cx + radian * Math.cos(Math.toRadians(90 - hsv[0])));
        int y = (int) (cy - radian * Math.sin(Math.toRadians(90 - hsv[0])));


        mRockPosition.set(x, y);
        length = getLength(mRockPosition.x, mRockPosition.y, centerPoint.x, centerPoint.y);

        if (length == bigCircle - rudeRadius)
            mRockPosition.set(mRockPosition.x, mRockPosition.y);
        else
            mRockPosition = getBorderPoint(centerPoint, new Point(mRockPosition.x, mRockPosition.y), bigCircle - rudeRadius - 10);

        invalidate();

    }

    /**
     * Returns hue in degrees 0..360, and saturation and value in 0..1. Example: pure red (255,0,0)
     * gives {0, 1, 1}.
     */
    public float[] rgbToHsv(int rgb) {
        int R = Color.red(rgb);
        int G = Color.green(rgb);
        int B = Color.blue(rgb);
        float[] rgbArray = new float[] { R / 255f, G / 255f, B / 255f };
        float[] hsv = new float[3];
        int i;
        float max = rgbArray[0],
                min = rgbArray[0];
        for (i = 0; i < 3; i++) {
            if (max <= rgbArray[i]) {
                max = rgbArray[i];
            }
            if (min >= rgbArray[i]) {
                min = rgbArray[i];
            }
        }
        float c = max - min;
        float h = 0, s = 0, v = max;
        // Greys have no chroma, so hue is set to 0.
        if (c == 0) {
            h = 0;
        } else {
            if (max == rgbArray[0]) {
                // Adding 6 before the modulo keeps the hue non-negative when blue exceeds green;
                // magenta (1,0,1) gives 5 × 60 = 300. If two channels share the maximum, the later
                // branch overwrites h, and the branches agree in such cases.
                h = ((rgbArray[1] - rgbArray[2]) / c + 6) % 6 * 60; // R is max
            }
            if (max == rgbArray[1]) {
                h = ((rgbArray[2] - rgbArray[0]) / c + 2) * 60; // G is max
            }
            if (max == rgbArray[2]) {
                h = ((rgbArray[0] - rgbArray[1]) / c + 4) * 60; // B is max
            }
        }
        // Black has value 0, so saturation stays 0 instead of dividing by zero.
        if (v != 0) {
            s = c / v;
        }
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return hsv;
    }

    public void setColor(int hueColor) {
        int resRed = Color.red(hueColor);
        int resGreen = Color.green(hueColor);
        int resBlue = Color.blue(hueColor);
        int hueColorFull = Color.rgb(resRed, resGreen, resBlue);

        float[] hsv = {0, 0, 0};
        Color.colorToHSV(hueColor, hsv);

        float mHue = hsv[0];
        float mSatVal = hsv[1];
        float mLitVal = hsv[2];


        // Unlike parseProgress, this mapping turns hue counterclockwise on screen (negative angle,
        // y down), offset by 36 degrees, with the radius scaled by bigCircle. Red at bigCircle 200
        // gives about (361,82) before snapping onto the ring.
        float angle = (float) Math.toRadians(-mHue - 36);
        float radius = mSatVal * bigCircle;

        float x = (float) (centerPoint.x + radius * Math.cos(angle));
        float y = (float) (centerPoint.y + radius * Math.sin(angle));
        mRockPosition.x = (int) x;
        mRockPosition.y = (int) y;

        length = getLength(mRockPosition.x, mRockPosition.y, centerPoint.x, centerPoint.y);
        if (length == bigCircle - rudeRadius) {
            mRockPosition.set(mRockPosition.x, mRockPosition.y);
        } else {
            this.mRockPosition = getBorderPoint(centerPoint, new Point(mRockPosition.x, mRockPosition.y), bigCircle - rudeRadius - 10);
        }

        invalidate();

    }

    public String getColorStr(){
        return colorStr;
    }

    /**
     * Only one listener is held; a later call replaces it, and passing null stops the callbacks.
     */
    public void setOnColorChangedListener(OnColorChangedListener l){
        this.listener = l;
    }

    public void setColorStr(String colorStr){
        this.colorStr = colorStr;
    }
}

/*
 * Circular color wheel whose background is built in code: a hue sweep is combined with a
 * white-to-transparent radial fade and drawn into a bitmap as wide as a drawable. Drags move a
 * stroked ring, held inside bigCircle - rudeRadius of the center. On release, the generated bitmap
 * is sampled, colorStr is set to "#RRGGBB" and the listener gets the alpha, red, green and blue
 * values. setColor places the ring from hue (angle) and saturation (distance), matching how the
 * wheel is built.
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
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrerix.smarthome.R;

public class ColorPickerView2 extends View {
    public int length;
    /**
     * Last picked color as uppercase "#RRGGBB", set on each release; empty until then unless
     * setColorStr is called.
     */
    public String colorStr="";//颜色转16进制

    /**
     * The generated wheel, used both to draw and to sample colors.
     */
    public Bitmap bitmapBack;//背景

    public Point centerPoint, mRockPosition;
    public Paint mCenterPaint, mPaint;
    public int centerColor;
    public OnColorChangedListener listener;
    public Context context;
    /**
     * Half the decoded drawable's width: the wheel radius and the center coordinate.
     */
    public int bigCircle;
    /**
     * Radius of the selector ring; defaults to 36 px.
     */
    public int rudeRadius;//拖动的圆半径
    /**
     * Decoded only to take its width.
     */
    public Bitmap imageBitmap;//获取圆半径的

    public ColorPickerView2(Context context) {
        // No attributes are given here, so init falls back to the default values.
        super(context);
        this.context = context;
        init(null);


    }

    public ColorPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);

    }
    public ColorPickerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);

    }


    /**
     * 初始化
     */
    private void init(AttributeSet attrs) {
        TypedArray ta = null;
        ta = context.obtainStyledAttributes(attrs, R.styleable.color_picker);
        try {
            centerColor = ta.getColor(R.styleable.color_picker_center_color, Color.WHITE);//设置默认中心颜色未白色
            rudeRadius = ta.getDimensionPixelOffset(R.styleable.color_picker_center_radius, 36);
            //大圆背景半径
            imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_rgb_seekbar_bg1);
            bigCircle = imageBitmap.getWidth() / 2;
        } finally {
            // The finally block recycles the TypedArray even if decoding throws.
            ta.recycle();
        }

        centerPoint = new Point(bigCircle, bigCircle);
        mRockPosition = new Point(centerPoint);//摇杆初始位置在圆心

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setDither(true);//防抖动

        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setStrokeWidth(5);

        // Must run after mPaint is created, because createColorBitmap puts its shader on mPaint.
        bitmapBack = createColorBitmap(bigCircle * 2, bigCircle * 2);
    }



    /**
     * Builds the wheel by drawing one circle of radius bigCircle with a composed hue and
     * saturation shader.
     */
    private Bitmap createColorBitmap(int widthPixels, int heightPixels) {
        Bitmap bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        int[] colorSteps = new int[13];
        float[] hue = new float[]{0, 1, 1};
        for (int i = 0; i < colorSteps.length; i++) {
            // Hues fall 360, 330, … 30, 0 around the sweep. Hue 90 sits at i = 9, which is 270°
            // clockwise from three o'clock, i.e. straight up, the same place setColor puts hue 90.
            hue[0] = 360 - (i * 30) % 360;
            colorSteps[i] = Color.HSVToColor(hue);
        }
        int centerX = (widthPixels / 2);
        int centerY = (heightPixels / 2);
        // Makes the last stop equal the first, so the sweep has no seam at three o'clock.
        colorSteps[colorSteps.length - 1] = colorSteps[0];
        SweepGradient hueGradient = new SweepGradient(centerX, centerY, colorSteps, null);

        // Opaque white at the center fades to transparent at bigCircle. Drawn over the hues, this
        // gives white in the middle and full hue at the rim, so saturation grows with distance.
        RadialGradient saturationGradient = new RadialGradient(centerX, centerY, bigCircle,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        ComposeShader shader = new ComposeShader(hueGradient, saturationGradient, PorterDuff.Mode.SRC_OVER);

        // mPaint keeps this shader afterwards; onDraw draws the bitmap with a null paint.
        mPaint.setShader(shader);
        Canvas canvas = new Canvas(bitmap);
        // Pixels outside the circle stay fully transparent.
        canvas.drawCircle(centerX, centerY, bigCircle, mPaint);
        return bitmap;
    }
    /**
     * 获取圆心到事件触发点距离
     *
     * @param startPoint 起始点
     * @param endPoint   终点
     */
    public static int getLength(float startPoint, float y, int startPoint2, int endPoint) {
        // Distance truncated toward zero: (3,4) to (0,0) gives 5.
        return (int) Math.sqrt(Math.pow(startPoint - startPoint2, 2) + Math.pow(y - endPoint, 2));
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The fixed square size ignores the specs and matches the generated bitmap.
        setMeasuredDimension( bigCircle * 2, bigCircle * 2);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn unscaled at the origin, so getRGB can sample at view coordinates.
        canvas.drawBitmap(bitmapBack, 0.0f, 0.0f, null);
        //根据摇杆位置画圆
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, rudeRadius,mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 通知父组件是否把这些事件交给他处理
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                // A press never moves the ring; the event is still consumed, so moves keep
                // arriving.
                if (length > bigCircle - rudeRadius) return true;//拖动的位置超出了以圆心为圆心，大圆半径-轮盘半径的圆时，直接跳过
                break;
            case MotionEvent.ACTION_MOVE:
                // 刷新
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                // With bigCircle 150 and rudeRadius 36 the limit is 114.
                if (length <= bigCircle - rudeRadius) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    // Past the limit, the ring sits on the limit circle along the ray from the
                    // center to the finger.
                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), (int) (bigCircle -rudeRadius ));//取圆边界点
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.i("info", "---MotionEvent.ACTION_UP----");
                getRGB();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.i("info", "---MotionEvent.ACTION_CANCEL----");
                break;
        }
        return true;
    }

    private void getRGB() {
        // Clamping keeps the ring within the bitmap bounds, as getPixel needs.
        int pixColor = bitmapBack.getPixel(mRockPosition.x, mRockPosition.y);//获取该点像素值
        int red = Color.red(pixColor); //红
        int green = Color.green(pixColor); //绿
        int blue = Color.blue(pixColor); //蓝
        int alpha = Color.alpha(pixColor);
        // Red 255, green 8, blue 0 gives "#FF0800".
        colorStr="#"+toBrowserHexValue(red)+toBrowserHexValue(green)+toBrowserHexValue(blue);
        if (listener != null) {
            listener.onColorChange(alpha,red,green,blue);
        }
    }


    /**
     * 取得点P0沿P1P2的同向的一点
     * @param p1 最大圆的圆心
     * @param p2 拖动点双目所在点
     * @param cirRadius 半径
     * @return 点
     */
    public static Point getBorderPoint(Point p1, Point p2, int cirRadius) {
        float radian = getRadian(p1, p2);
        // With center (150,150), finger (150,0) and cirRadius 114, the angle is -π/2 and the
        // result is (150,36).
        return new Point(p1.x + (int) (cirRadius * Math.cos(radian)), p1.y + (int) (cirRadius * Math.sin(radian)));
    }

    /**
     * P1点到P2点的弧度大小
     * @param p1 最大圆的圆心
     * @param p2 拖动点双目所在点
     */
    public static float getRadian(Point p1, Point p2) {
        float lenA = p2.x - p1.x;
        float lenB = p2.y - p1.y;
        float lenC = (float) Math.sqrt(lenA * lenA + lenB * lenB);
        // 反余弦求弧度，y 在圆心上方时取负
        return (float) Math.acos(lenA / lenC) * (p2.y < p1.y ? -1 : 1);
    }
    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 设置颜色
     * @param color 颜色值
     */
    public void setColor(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Drops alpha before the HSV conversion.
        color = Color.rgb(r, g, b);
        float[] out = new float[]{0f, 0f, 1f};
        Color.colorToHSV(color, out);
        float hue=out[0];
        float saturation=out[1];
        // Value (brightness) does not affect the ring position; only hue and saturation do.
        float value=out[2];
        float radian = (float) Math.toRadians(-out[0]);
        // Saturation 1 lands on the rim, at distance bigCircle, and is then clamped to bigCircle -
        // rudeRadius; saturation 0 lands on the center.
        float size = out[1] * (bigCircle);
        float orientationX = (float) (centerPoint.x + size * Math.cos(radian));
        float orientationY = (float) (centerPoint.y + size * Math.sin(radian));
        mRockPosition.x = (int) orientationX;
        mRockPosition.y = (int) orientationY;
        length = getLength(mRockPosition.x, mRockPosition.y, centerPoint.x, centerPoint.y);
        if (length <= bigCircle - rudeRadius) {
            mRockPosition.set(mRockPosition.x, mRockPosition.y);
        } else {
            mRockPosition = getBorderPoint(centerPoint, new Point(mRockPosition.x, mRockPosition.y), (int) (bigCircle - rudeRadius));//取圆边界点
        }

        // Only redraws; neither colorStr nor the listener is updated here.
        invalidate();
    }

    /**
     * Masks to the low byte and left-pads to two uppercase hex digits: 10 gives "a", then "0A".
     */
    private String toBrowserHexValue(int number) {
        StringBuilder builder = new StringBuilder(
                Integer.toHexString(number & 0xff));
        while (builder.length() < 2) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }


    /**
     * 颜色的监听
     */
    public interface OnColorChangedListener {

        /**
         * Each argument is a channel from 0 to 255, read from the sampled pixel.
         */
        void onColorChange(int a,int r,int g,int b);
    }

}

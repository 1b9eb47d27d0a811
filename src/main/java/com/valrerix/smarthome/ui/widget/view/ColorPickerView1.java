/*
 * Circular color wheel that shows a background bitmap decoded from a drawable and a stroked ring
 * at the selector position. A drag moves the selector, held inside a circle of radius radius -
 * iconRadius around centerPoint. On release, the bitmap pixel under the selector is read and sent
 * to the listener as an opaque RGB int. setColor works the other way: hue sets the angle and
 * saturation sets the distance from the center. Measured size, center and clamp limit all come
 * from half the bitmap width.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valrerix.smarthome.R;

public class ColorPickerView1 extends View{

    /**
     * Last integer distance from the center, written by each touch-down, each move and setColor.
     */
    public int length;
    public Bitmap imageBitmap;//背景
    public Bitmap iconBitMap;
    /**
     * centerPoint stays at (radius, radius); mRockPosition is the selector center in view
     * coordinates and is replaced by a new Point whenever it is clamped.
     */
    public Point centerPoint, mRockPosition;
    public float iconRadius,viewRadius;
    public Paint mCenterPaint, mPaint;
    public int centerColor;
    public OnColorChangedListener listener;
    public Context context;
    /**
     * Half the background bitmap width: the wheel radius, the center coordinate and the base of
     * the clamp limit.
     */
    public int radius;

    public ColorPickerView1(Context context) {
        this(context, null);
    }

    public ColorPickerView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(attrs);
    }

    public ColorPickerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    /**
     * 初始化
     *
     * @param attrs 布局属性
     */
    private void init(AttributeSet attrs) {
        // The TypedArray is recycled once the attributes are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.color_picker);
        centerColor = ta.getColor(R.styleable.color_picker_center_color, Color.WHITE);//设置默认中心颜色未白色
        iconBitMap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_rgb_seekbar_thumb_icon);// 小圆icon图片
        // getDimensionPixelOffset truncates to whole pixels; 24 is used when the attribute is
        // absent.
        iconRadius = ta.getDimensionPixelOffset(R.styleable.color_picker_center_radius, 24); // 默认小圆半径
        ta.recycle();

        //大圆背景半径
        imageBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hy_ic_device_rgb_seekbar_bg1);
       // A bitmap 300 px wide gives radius 150, center (150,150) and a measured size of 300x300.
       radius = imageBitmap.getWidth() / 2;

        centerPoint = new Point(radius, radius);
        mRockPosition = new Point(centerPoint);//摇杆初始位置在圆心

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗锯齿
        mPaint.setDither(true);//防抖动

        mCenterPaint = new Paint();
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setColor(centerColor);
        mCenterPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setStrokeWidth(5);
    }

    /**
     * 获取圆心到事件触发点距离
     *
     * @param startPoint 起始点
     * @param endPoint   终点
     */
    public static int getLength(float startPoint, float y, int startPoint2, int endPoint) {
        // Euclidean distance from (startPoint, y) to (startPoint2, endPoint), truncated toward
        // zero: (3,4) to (0,0) gives 5, and (1,1) gives 1, not 1.41.
        return (int) Math.sqrt(Math.pow(startPoint - startPoint2, 2) + Math.pow(y - endPoint, 2));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so wrap_content and match_parent both give the
        // bitmap-sized square.
        setMeasuredDimension(radius * 2, radius * 2);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Returns the spec size, except in AT_MOST mode, where only the vertical padding is returned.
     */
    public int getDefaultHeightSize(int speClsLength) {
        int specSize = MeasureSpec.getSize(speClsLength);
        int result = specSize;
        int mode = MeasureSpec.getMode(speClsLength);
        if (mode == MeasureSpec.AT_MOST) {
            result = getPaddingTop() + getPaddingBottom();
        }
        return result;
    }

    public int getDefaultWidthSize(int speClsLength) {
        int specSize = MeasureSpec.getSize(speClsLength);
        int result = specSize;
        int mode = MeasureSpec.getMode(speClsLength);
        if (mode == MeasureSpec.AT_MOST) {
            // In AT_MOST mode the result is twice the bitmap width plus horizontal padding.
            result = imageBitmap.getWidth() * 2 + getPaddingLeft() + getPaddingRight();
        }
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn unscaled at the origin, so view coordinates equal bitmap pixel
        // coordinates, which getRGB relies on.
        canvas.drawBitmap(imageBitmap, 0.0f, 0.0f, mPaint);
        canvas.drawCircle(mRockPosition.x, mRockPosition.y, iconRadius,mCenterPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 通知父组件是否把这些事件交给他处理
        getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                // A press never moves the selector, whether it lands inside or outside the limit;
                // both paths consume the event, so later moves still arrive.
                if (length > radius - iconRadius) return true;//拖动的位置超出了以圆心为圆心，大圆半径-轮盘半径的圆时，直接跳过
                break;
            case MotionEvent.ACTION_MOVE:
                // 刷新
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                Log.i("info", ""+radius+"----length-"+length );
                // With radius 150 and iconRadius 24 the limit is 126, so the ring never passes the
                // wheel edge.
                if (length <= radius - iconRadius) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    // A finger beyond the limit puts the selector on the limit circle, on the ray
                    // from the center toward the finger.
                    mRockPosition = getBorderPoint(centerPoint, new Point((int) event.getX(), (int) event.getY()), (int) (radius -iconRadius ));//取圆边界点
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.i("info", "---MotionEvent.ACTION_UP----");
                // The color is read and reported only on release, not while dragging.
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
        // Clamping keeps the selector within the bitmap bounds, which getPixel requires.
        int pixColor = imageBitmap.getPixel(mRockPosition.x, mRockPosition.y);//获取该点像素值
        int red = Color.red(pixColor); //红
        int green = Color.green(pixColor); //绿
        int blue = Color.blue(pixColor); //蓝
        int alpha = Color.alpha(pixColor);
        // Alpha is dropped, so listeners always get a fully opaque color.
        int color=Color.rgb(red,green,blue);

        if (listener != null) {
            listener.onColorChange(color);
        }
    }


    /**
     * 取得点P0沿P1P2的一点
     * @param p1 最大圆的圆心
     * @param p2 拖动点双目所在点
     * @param cirRadius 半径
     * @return 点
     */
    public static Point getBorderPoint(Point p1, Point p2, int cirRadius) {
        float radian = getRadian(p1, p2);
        // With center (150,150), finger (350,150) and cirRadius 126, the angle is 0 and the result
        // is (276,150).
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
        // Negating the hue makes hue grow counterclockwise on screen: hue 90 becomes -π/2,
        // straight up. Pure red has hue 0 and saturation 1, giving (300,150), 150 from the center;
        // that exceeds 126, so it is clamped to (276,150).
        float radian = (float) Math.toRadians(-out[0]);
        float size = out[1] * (imageBitmap.getWidth() / 2);
        float orientationX = (float) (centerPoint.x + size * Math.cos(radian));
        float orientationY = (float) (centerPoint.y + size * Math.sin(radian));
        int[] xy = findColorCoordinates(imageBitmap, color);
        int orientationX2 = xy[0];
        int orientationY2 = xy[1];
        mRockPosition.x = (int) orientationX;
        mRockPosition.y = (int) orientationY;
        length = getLength(mRockPosition.x, mRockPosition.y, centerPoint.x, centerPoint.y);
        if (length <= radius - iconRadius) {
            mRockPosition.set(mRockPosition.x, mRockPosition.y);
        } else {
            mRockPosition = getBorderPoint(centerPoint, new Point(mRockPosition.x, mRockPosition.y), (int) (radius - iconRadius));//取圆边界点
        }

        // Only redraws; the listener is not called here.
        invalidate();
    }

    /**
     * Scans rows top to bottom and pixels left to right, and returns the first exact match as {x,
     * y}, or {0, 0} when nothing matches.
     */
    public static int[] findColorCoordinates(Bitmap mbitmap, int pickcolor) {
        int h = mbitmap.getHeight();
        int w = mbitmap.getWidth();
        boolean color = false;
        int[] returnstr = new int[2];
        boolean breaks = false;
        // The flag ends the outer loop after the inner break on a match.
        for (int i = 0; i < h && !breaks; i++) {
            for (int j = 0; j < w; j++) {
                // The comparison covers all four ARGB channels, so pickcolor must match alpha too.
                color = (mbitmap.getPixel(j, i) == pickcolor);
                if (color) {
                    returnstr[0] = j;
                    returnstr[1] = i;
                    breaks = true;
                    break;
                }
            }
        }
        return returnstr;
    }

    /**
     * 颜色的监听
     */
    public interface OnColorChangedListener {
        void onColorChange(int color);
    }

}

/*
 * Draws one centred ring that repeatedly expands and fades, driven by a background thread started
 * in setMinRadiusAndDistance. Every 300 ms run grows the radius by distance, restarts from
 * minRadius plus distance once it would reach half the view height, and sets alpha to fall as the
 * ring grows. stopAnim interrupts the thread and sets the radius to 0 so onDraw draws nothing.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.videogo.util.Utils;

public class RingView extends View implements Runnable {
    public final Paint paint;
    public final Context mContext;
    public float radius;//圆的当前半径（会在run中持续改变）
    public Thread mThread;//线程（动画效果实现，在run方法中体现）
    public float distance;//每次增加的长度
    public float minRadius; // 最短半径

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.STROKE);//设置为空心圆
        paint.setStrokeWidth(Utils.dip2px(mContext, 1.0f)); // 线的宽度

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (radius > 0) { // 画圆
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
        super.onDraw(canvas);
    }


    @Override
    public void run() {
        // The loop ends when minRadius is not positive or the thread is interrupted.
        while (minRadius > 0 && !Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(300);
            } catch (Exception e) {
                // An interrupt during sleep clears the flag, so it is set again and the loop is
                // left.
                Thread.currentThread().interrupt();
                break;
            }
            int halfWidth = getHeight() / 2;
            if ((radius + distance) < halfWidth) {
                radius += distance;
            } else {
                radius = minRadius+distance;
            }
            // Alpha falls as the radius grows: with halfWidth 100, distance 10 and radius 50,
            // alpha is (100-50+10)*255/100 = 153.
            int alpha = (int) ((halfWidth - radius + distance) * 255 / halfWidth);
            paint.setARGB(alpha, 209, 216, 219);
            postInvalidate();
        }

    }

    public void setMinRadiusAndDistance(float minRadius, int distance) {
        this.minRadius = minRadius;
        // Reads this.distance before the new value is stored below, so it uses the previous step
        // (0 on the first call).
        radius = minRadius + this.distance;
        this.distance = distance;
        mThread = new Thread(this);
        mThread.start();
    }


    public void stopAnim() {
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = null;
        radius = 0;
        invalidate();
    }


}

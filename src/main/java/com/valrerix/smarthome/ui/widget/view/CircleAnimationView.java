/*
 * Rotates itself continuously while playing and paints one fixed resource bitmap stretched over
 * its bounds. init sets up a repeating one-second linear animation of the View rotation property
 * and decodes that bitmap. onMeasure stores the size that initBitmapShader uses to scale the
 * current drawable into a shader for each frame. playAnim, pauseAnim and stopAnim move between the
 * STATE_ constants and call the animator only when the transition applies.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.valrerix.smarthome.R;

public class CircleAnimationView extends AppCompatImageView {

    public Paint paint;
    public Matrix matrix;
    public float width;
    public float height;
    public float radius;
    public Bitmap bitmap;
    public Rect mIrDetectorImgRealRect;

    public static final int STATE_PLAYING = 0X001;
    public static final int STATE_PAUSE = 0X002;
    public static final int STATE_STOP = 0X003;
    /**
     * Kept in step with objectAnimator by the three control methods; it starts as STATE_STOP.
     */
    public int state;

    public ObjectAnimator objectAnimator;

    public CircleAnimationView(Context context) {
        this(context, null);
    }


    public CircleAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
        init();
    }

    private void init() {
        state = STATE_STOP;
        // The whole view rotates from 0 to 359 degrees, so each restart back to 0 is a one-degree
        // step; it repeats until stopAnim ends it.
        objectAnimator = ObjectAnimator.ofFloat(CircleAnimationView.this, "rotation", 0, 359);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_ic_device_door_detector_action_bg);
    }

    private BitmapShader initBitmapShader() {
        // The cast requires the image source to be a BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Taking the larger ratio makes the shader cover both dimensions; for example, a 200x100
        // view over a 50x50 bitmap scales by max(4, 2) = 4. Width and height come from onMeasure.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

    /**
     * super.onDraw is not called, so the ImageView's own drawable is not drawn directly; it only
     * feeds the shader.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // A new shader is built on every frame. The shaded paint then draws the fixed bitmap
        // scaled to fill the view's bounds.
        paint.setShader(initBitmapShader());
        mIrDetectorImgRealRect = new Rect(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, mIrDetectorImgRealRect, paint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = Math.min(width, height) / 2;
    }

    /**
     * 暂停动画
     */
    public void pauseAnim() {
        // Has an effect only while playing; from STOP or PAUSE it does nothing.
        if (state == STATE_PLAYING) {
            objectAnimator.pause();
            state = STATE_PAUSE;
        }
    }

    /**
     * 播放动画
     */
    public void playAnim() {
        // From STOP the animator starts again from 0 degrees, from PAUSE it resumes where it
        // stopped, and while already playing nothing happens.
        if (state == STATE_STOP) {
            objectAnimator.start();
            state = STATE_PLAYING;
        } else if (state == STATE_PAUSE) {
            objectAnimator.resume();
            state = STATE_PLAYING;
        }
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // Ends from any state, so the next playAnim takes the start() path rather than resume().
        objectAnimator.end();
        state = STATE_STOP;
    }
}

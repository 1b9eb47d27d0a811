/*
 * An animated door-sensor graphic drawn in a square view. It draws a fixed outer ring, an inner
 * ring that rotates, a scan background, and a scan stripe that is visible only through a
 * door-shaped mask. onSizeChanged derives the drawing square and a pre-scaled scan bitmap from the
 * bitmaps' pixel sizes, and onDraw reads those fields each frame. Each onDraw advances the
 * rotation angle and the scan offset and schedules the next frame 16 ms later, so the animation
 * runs as long as the view keeps being drawn.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import com.valrerix.smarthome.R;

public class DoorDetectorView extends View {
    public Paint mPaint;
    public float mWidth;
    public float mHeight;
    public float mCenterX;
    public float mCenterY;

    public Bitmap mDoorMaskBitmap, mDoorTransBitmap;

    public float mInCircleHeight;
    public Bitmap mOutCircleBitmap,mInCircleBitmap,mScanBgBitmap,mScanPointBitmap;
    public Bitmap mModifyPointBitmap;
    public RectF mRectF;
    public float mScale;

    public float mStartAngle=0;
    public float mStartScanHeight=0;
    public float mScanHeight;
    public float mDiameter;
    public Paint mCirclePaint;
    public DoorDetectorView(Context context) {
        this(context,null);
    }

    public DoorDetectorView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DoorDetectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(Color.RED);
        mOutCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_door_detector_out_circle);
        mInCircleBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.hy_door_detector_in_circle);
        mScanBgBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.hy_door_detector_scan_bg);
        mScanPointBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.hy_door_detector_scan_point);
        mDoorMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_door_detector_mask_icon);
        mDoorTransBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_door_detector_trans_icon);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller spec size, so the measured view is square; a 400 × 300 spec
        // yields 300 × 300.
        int size = Math.min(widthSize,heightSize);
        setMeasuredDimension(size,size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        mDiameter = Math.min(mWidth,mHeight);
        mCenterX = mWidth/2;
        mCenterY = mHeight/2f;
        // These offsets centre the square when the final size is not square; for a square view
        // they are 0.
        float x = (mWidth-mDiameter)/2;
        float y = (mHeight-mDiameter)/2;
        mRectF = new RectF(x,y,x+mDiameter,y+mDiameter);

        // Sizes are scaled by the diameter over the outer ring's bitmap width: diameter 600 and a
        // 300 px ring give a factor of 2, so a 100 px wide door icon maps to an mInCircleHeight of
        // 200.
        mInCircleHeight = mDiameter/mOutCircleBitmap.getWidth()*mDoorTransBitmap.getWidth();
        mScanHeight = mDiameter/mOutCircleBitmap.getWidth()*mScanPointBitmap.getHeight();
        mStartScanHeight = mInCircleHeight;
        // Built here once per size change, so each frame draws an already scaled bitmap.
        mModifyPointBitmap = getScanPointBitmap();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mOutCircleBitmap,null,mRectF,mPaint);

        onInCircleDraw(canvas);
        //底部 扫描
        canvas.drawBitmap(mScanBgBitmap,null,mRectF,mPaint);

        onScanDraw(canvas);
        //刷新
        refreshView();

    }

    private void refreshView(){

        // The angle grows 5 degrees a frame and wraps at 360, one full turn every 72 frames.
        if ((mStartAngle+=5)>=360){
            mStartAngle = mStartAngle%360;
        }
        // The scan offset falls 5 px a frame and restarts at mInCircleHeight once it reaches 0;
        // with a height of 200 that is a 40-frame cycle.
        if ((mStartScanHeight-=5)<=0){
            mStartScanHeight = mInCircleHeight;
        }
        postInvalidateDelayed(16);
    }

    /**
     * 绘制扫描效果，用门图标做遮罩
     * @param canvas 画布
     */
    private void onScanDraw(Canvas canvas){
        // A separate layer makes SRC_IN below combine the mask with the scan stripe only, not with
        // the rings already on the canvas.
        int layerId = canvas.saveLayer(0,0,getWidth(),getHeight(),null, Canvas.ALL_SAVE_FLAG);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source window starts mStartScanHeight px down the scaled stripe and spans one
        // diameter; as the offset shrinks the window moves up, so the stripe appears to move down.
        Rect src = new Rect(0,(int) mStartScanHeight,(int) mDiameter,(int)(mDiameter+mStartScanHeight));
        // The destination is anchored at the top-left corner, which matches mRectF because
        // onMeasure makes the view square.
        Rect dest = new Rect(0,0,(int)mDiameter,(int)mDiameter);
        canvas.drawBitmap(mModifyPointBitmap,src,dest,mCirclePaint);

        // SRC_IN keeps the door mask only where the stripe already painted, so the door shape
        // shows inside the moving band.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mDoorMaskBitmap,null,dest,paint);
        paint.setXfermode(null);

        canvas.restoreToCount(layerId);
    }

    /**
     * 获取/生成修正后的bitmap
     * @return 按控件尺寸缩放后的扫描点bitmap
     */
    public Bitmap getScanPointBitmap(){
        // The target is the view's diameter wide and mScanHeight tall, both truncated to int.
        Bitmap bitmap = Bitmap.createBitmap((int) mDiameter,(int) mScanHeight, Bitmap.Config.ARGB_8888);
        Canvas topCanvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF rectF = new RectF(0,0,bitmap.getWidth(),bitmap.getHeight());
        topCanvas.drawBitmap(mScanPointBitmap,null,rectF,paint);
        return bitmap;
    }

    /**
     * 绘制旋转的内圈
     * @param canvas 画布
     */
    private void onInCircleDraw(Canvas canvas) {
        // The rotation is wrapped in save and restore so it affects only the inner ring.
        canvas.save();
        canvas.rotate(mStartAngle,mCenterX,mCenterY);
        canvas.drawBitmap(mInCircleBitmap,null,mRectF,mPaint);
        canvas.restore();
    }


    public static Bitmap decodeBitmap(Context context, int id){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and has no alpha; the stream is closed in finally even
        // when decoding throws, and a failed close is ignored.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        InputStream stream = context.getResources().openRawResource(id);

        try {
            return BitmapFactory.decodeStream(stream,null,opts);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }
}

/*
 * Lays out children in a square ConstraintLayout and paints a rounded square, rotated 45 degrees
 * into a diamond, as its background. The constructor reads a color, a corner radius and a sizing
 * type from XML attributes. onMeasure uses the type to pick one side length for both dimensions.
 * onDraw then sizes the diamond so its diagonal fits within that side.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valrerix.smarthome.R;

import com.valrerix.smarthome.utils.DisplayUtil;

public class CtrlPanelDirFrameLayout extends ConstraintLayout {

    public Paint mPaint;
    public int bgColor;
    public int radius;

    /**
     * 1 sizes the view to the smaller spec side, 2 to the width and 3 to the height; see
     * onMeasure.
     */
    public int type = 1;

    public CtrlPanelDirFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CtrlPanelDirFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtrlPanelDirFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default; without this call the diamond is never painted.
        setWillNotDraw(false);

        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.hy_ctrl_panel_dir);
        bgColor = array.getColor(R.styleable.hy_ctrl_panel_dir_bg,getResources().getColor(R.color.trans));
        // Defaults are a transparent background, a 12 dp corner radius and type 1.
        radius = array.getDimensionPixelSize(R.styleable.hy_ctrl_panel_dir_rd, DisplayUtil.dpToPx(context,12));
        type = array.getInt(R.styleable.hy_ctrl_panel_dir_hy_type,1);
        array.recycle();

        mPaint = new Paint();
        // 用于防止边缘的抗锯齿
        mPaint.setAntiAlias(true);
        // 防抖动
        mPaint.setDither(true);
        mPaint.setColor(bgColor);

    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        int minSide = Math.min(width,height);

        double sideLen = Math.pow(minSide, 2);
        // The side of a square whose diagonal equals minSide, i.e. minSide divided by the square
        // root of 2; e.g. 200 px gives about 141.4 px.
        float targetSize = (float) Math.sqrt(sideLen / 2);


        RectF mRectF = new RectF();
        // Centers the square in the view: for a 200 px view, left is (200 - 141.4) / 2, about
        // 29.3, and right is about 170.7.
        mRectF.left = (float) (width - targetSize) * 1.0f /2.0f;
        mRectF.right = width - mRectF.left;

        mRectF.top = (float) (height - targetSize) * 1.0f /2.0f;
        mRectF.bottom = height - mRectF.top;

        canvas.save();
        // Rotates about (minSide/2, minSide/2), which is the view's center because onMeasure makes
        // the view square. The save and restore calls keep the rotation from affecting later
        // drawing.
        canvas.rotate(45,minSide * 1.0f /2.0f,minSide * 1.0f /2.0f);//整体旋转45度
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int _w = MeasureSpec.getSize(widthMeasureSpec);
        int _h = MeasureSpec.getSize(heightMeasureSpec);


        // Both dimensions get the same EXACTLY spec, so the view measures square; the spec sizes
        // are used whatever their original mode.
        int w = MeasureSpec.makeMeasureSpec(Math.min(_h, _w), MeasureSpec.EXACTLY);


        if (type == 2){
            w = MeasureSpec.makeMeasureSpec(_w, MeasureSpec.EXACTLY);
        }else if (type == 3){
            w = MeasureSpec.makeMeasureSpec(_h, MeasureSpec.EXACTLY);
        }

        super.onMeasure(w, w);

    }

    /**
     * Holds a height, a width and a rectangle; invoke returns this same instance.
     */
    public class GetRoundRectF {
        public int mHeight;
        public int mWidth;
        public RectF mRectF;

        public int getHeight() {
            return mHeight;
        }

        public int getWidth() {
            return mWidth;
        }

        public RectF getRectF() {
            return mRectF;
        }

        public GetRoundRectF invoke() {
            return this;
        }
    }
}

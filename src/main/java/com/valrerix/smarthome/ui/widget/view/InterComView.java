/*
 * Draws a circular volume indicator for a doorbell intercom: a translucent disc, an empty-state
 * icon centred on it, and a filled-state icon shown only inside a horizontal band whose height
 * follows the sound level. setSoundSize turns a level from 0 to 100 into a target band height and
 * starts mScroller toward it. On each frame, computeScroll copies the scroller's current Y into
 * wareH and posts another invalidate, and onScanDraw cuts the filled icon down to a band of height
 * wareH. onSizeChanged has to run before drawing, because every draw step is centred on mAllRect.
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
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.utils.DisplayUtil;

import com.valrerix.smarthome.R;

/**
 * 门铃对讲，声音大小的进度控件
 */
public class InterComView extends View {
    /**
     * Content area inside the padding, set in onSizeChanged; its centre places both icons and half
     * its width is the disc radius.
     */
    public Rect mAllRect = new Rect();

    public Paint mPaint;

    public Paint mBitmapPaint;

    public Paint mProgressPaint;

    public Bitmap mBgBitmap;

    /**
     * 门铃背景是空的语音状态的图标
     */
    public Bitmap mEmptyStatusBitmap;

    /**
     * 门铃背景是填充语言状态的图标
     */
    public Bitmap mFullStatusBitmap;

    /**
     * Fallback side length in pixels (150 dp), used when a dimension is not given exactly.
     */
    public int defaultSize = 0;

    /**
     * Fraction of the icon height, measured up from its bottom edge, where the fill band starts;
     * for a 100 px icon that is (int)(0.36363637*100) = 36 px.
     */
    public final float BOTTOM_SCALE = 0.36363637F;
    /**
     * Fraction of the icon height the band reaches at level 100; for a 100 px icon that is 59 px.
     */
    public final float WAEW_HIGHT_SCALE = 0.59090906F;
    /**
     * Current band height in pixels; only computeScroll writes it, and setSoundSize reads it as
     * the start of the next animation.
     */
    public int wareH = 0;
    /**
     * Used only as a value animator: its Y coordinate carries the band height, and the view itself
     * is never scrolled.
     */
    public Scroller mScroller;

    public InterComView(Context context) {
        this(context, null);
    }

    public InterComView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterComView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The empty icon's size also sets the destination rectangle of the filled icon, so the
        // filled one is scaled to match it.
        mEmptyStatusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_intercom_empty_status_icon);
        mFullStatusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_intercom_full_status_icon);
        defaultSize = DisplayUtil.dp2px(getContext(), 150);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width falls back to defaultSize only for AT_MOST, while height does so for every mode
        // but EXACTLY, so an UNSPECIFIED width still takes the spec size.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        //wrap_content
        if (widthMode == MeasureSpec.AT_MOST) {
            width = defaultSize;
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        //wrap_content
        if (heightMode != MeasureSpec.EXACTLY) {
            height = defaultSize;
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // The view is forced square on the smaller side; e.g. an exact 1080 px width with a
        // wrap_content height and a defaultSize of 450 px measures 450 x 450.
        width = Math.min(width, height);

        setMeasuredDimension(width, width);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();


        // Uneven padding can make mAllRect non-square even though the measured size is square; the
        // disc radius follows only its width.
        mAllRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translucent black disc is drawn first, then the empty icon, then the band, so the
        // filled icon covers the empty one only where the band is.
        mPaint.setColor(Color.parseColor("#66000000"));
        canvas.drawCircle(mAllRect.centerX(), mAllRect.centerY(), mAllRect.width() / 2, mPaint);
        drawIntercom(canvas);
        onScanDraw(canvas);
    }

    /**
     * 画扫描动画
     *
     * @param canvas
     */
    private void onScanDraw(Canvas canvas) {
        int cx = mAllRect.centerX();
        int cy = mAllRect.centerY();
        Rect rect = new Rect();
        rect.left = cx - mEmptyStatusBitmap.getWidth() / 2;
        rect.top = cy - mEmptyStatusBitmap.getHeight() / 2;
        rect.right = rect.left + mEmptyStatusBitmap.getWidth();
        rect.bottom = rect.top + mEmptyStatusBitmap.getHeight();
        // An offscreen layer is needed so that SRC_IN below sees only the white band drawn into
        // it, not the disc and empty icon already on the canvas.
        int mLayer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);

        // With a 100 px icon and wareH 29, bottom sits 36 px above the icon's bottom edge and top
        // 29 px higher, so the band covers 36 to 65 px up.
        int bottom = rect.bottom - (int) ((BOTTOM_SCALE) * mEmptyStatusBitmap.getHeight());
        int top = bottom - wareH;
        canvas.drawRect(rect.left, top, rect.right, bottom, mPaint);
        // SRC_IN keeps the filled icon's pixels only where the white band already is, and
        // restoring the layer lays that cut-out over the empty icon.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mFullStatusBitmap, null, rect, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(mLayer);

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the animation is over, which ends the
        // postInvalidate chain; later draws keep the last wareH.
        if (mScroller.computeScrollOffset()) {
            wareH = mScroller.getCurrY();
            postInvalidate();
        }
    }

    /**
     * 画门铃背景的图标
     *
     * @param canvas
     */
    public void drawIntercom(Canvas canvas) {
        int cx = mAllRect.centerX();
        int cy = mAllRect.centerY();
        Rect rect = new Rect();
        rect.left = cx - mEmptyStatusBitmap.getWidth() / 2;
        rect.top = cy - mEmptyStatusBitmap.getHeight() / 2;
        rect.right = rect.left + mEmptyStatusBitmap.getWidth();
        rect.bottom = rect.top + mEmptyStatusBitmap.getHeight();
        // Drawn at its own pixel size and centred on mAllRect, so the icon does not scale with the
        // view.
        canvas.drawBitmap(mEmptyStatusBitmap, null, rect, mBitmapPaint);
    }

    /**
     * 设置声音大小
     *
     * @param size
     */
    public void setSoundSize(int size) {
        // Levels outside 0..100 are clamped.
        if (size > 100) {
            size = 100;
        }
        if (size < 0) {
            size = 0;
        }
        float async = size * 1.0F / 100;
        // Target band height; e.g. level 50 on a 100 px icon gives (int)(100*0.59090906*0.5) = 29
        // px, and level 100 gives 59 px.
        int mst = (int) (mEmptyStatusBitmap.getHeight() * WAEW_HIGHT_SCALE * async);
        // Stopping a running animation first makes the new one start from whatever wareH the last
        // frame reached, so quick successive calls don't jump.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        mScroller.startScroll(0, wareH, 0, mst - wareH);
        // invalidate starts the draw cycle whose computeScroll steps the animation forward.
        invalidate();
    }
}

/*
 * Draws a colour bar bitmap stretched across the thumb's travel, with a round thumb at
 * mProgress/max_process of that travel. onSizeChanged fills mRectF and mSeekBarRectF, which both
 * onDraw and the touch math read, so they rely on it having run first. ACTION_DOWN decides between
 * a drag (press on the thumb) and a click (press elsewhere in the bar); MOVE sets progress from
 * the finger's x, and UP finishes a click by jumping to the tapped spot. Colours map both ways
 * through the bitmap's middle row: getColor samples one pixel, and the parseProgress methods
 * search the row for a matching pixel.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.utils.HsvUtils;

import com.valrerix.smarthome.R;

public class ColorSeekBar extends View {
    /**
     * KNOWN_EVENT marks that no gesture is in progress; UP and CANCEL set it after handling a drag
     * or click.
     */
    public static final int KNOWN_EVENT = -1;
    public static final int MOVE_EVENT = 1;
    public static final int CLICK_EVENT = 2;

    public static final int MAX_PROCESS = 100;
    /**
     * Default size in pixels for the thumb and the bar height when the layout attributes are
     * missing.
     */
    public static final int MIN_HEIGHT = 5;

    public int mThumbColor = 0;
    /**
     * Thumb diameter in pixels. It is also subtracted from the content width to get the travel,
     * and it sets the AT_MOST height and the size of the thumb hit box.
     */
    public int mThumbSize = 0;

    public float mHeightScale = 0;
    public int mSeekBarHeight = 0;
    public Paint mThumbPaint;
    public Bitmap mThumbBitmap;

    /**
     * Kept in 0..max_process by the touch paths; setProcess clamps only the upper end.
     */
    public int mProgress = 0;

    public OnSeekBarChangeListener onSeekBarChangeListener;
    public OnSeekBarClickListener onClick;

    public LinearGradient linearGradient;
    public Scroller mScroller = null;
    /**
     * Scale for progress: onDraw and the touch handling divide by it, getColor() samples with it
     * and setProcess clamps to it, so it must stay positive.
     */
    public int max_process = 100;
    /**
     * Content box inside the padding, rebuilt on each size change.
     */
    public RectF mRectF = new RectF();
    /**
     * Where the bar bitmap is drawn: the thumb's travel horizontally and the bitmap's own height
     * vertically.
     */
    public RectF mSeekBarRectF = new RectF();
    public RectF mThumbRectF = new RectF();
    public Bitmap mSeekBarBitmap;

    /**
     * Holds MOVE_EVENT or CLICK_EVENT from ACTION_DOWN until UP or CANCEL resets it.
     */
    public int event_type;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Sizes default to MIN_HEIGHT pixels and the thumb colour defaults to opaque white when
        // the attributes are absent.
        TypedArray colorSeekBarAttr = getContext().obtainStyledAttributes(attrs, R.styleable.hy_color_seek_bar2);
        mThumbColor = colorSeekBarAttr.getColor(R.styleable.hy_color_seek_bar2_thumbColor, 0xFFFFFFFF);
        mThumbSize = colorSeekBarAttr.getDimensionPixelSize(R.styleable.hy_color_seek_bar2_thumbSize, MIN_HEIGHT);
        mSeekBarHeight = colorSeekBarAttr.getDimensionPixelSize(R.styleable.hy_color_seek_bar2_colorBarHeight, MIN_HEIGHT);
        // Recycling must come after the last read from the TypedArray.
        colorSeekBarAttr.recycle();

        mThumbPaint = new Paint();
        mThumbPaint.setAntiAlias(true);
        mThumbPaint.setDither(true);
        mThumbPaint.setColor(mThumbColor); // 设置圆环的颜色

        // Decoded once. Drawing, measuring, both getColor overloads and the parseProgress methods
        // all read this bitmap, so it must be non-null.
        mSeekBarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_seek_bar_color_icon);

        mScroller = new Scroller(getContext());
    }

    /**
     * Samples the middle row at x = (width-1)*progress/100, so this overload always scales by 100
     * whatever max_process is. progress must lie in 0..100, or x leaves the bitmap and getPixel
     * throws. Example: width 201 and progress 50 give x 100.
     */
    public int getColor(int progress) {
        int x = (int) ((mSeekBarBitmap.getWidth() - 1) * (progress * 1.0f / 100));
        int y = (int) ((mSeekBarBitmap.getHeight()) * 1.0f / 2);
        return mSeekBarBitmap.getPixel(x, y);
    }

    /**
     * Same sampling for the current progress, but scaled by max_process and taken from row
     * (height-1)/2. Example: max 200 and progress 100 on a 201-wide bitmap give x 100.
     */
    public int getColor() {
        int progress = getProgress();
        int x = (int) ((mSeekBarBitmap.getWidth() - 1) * (progress * 1.0f / getMaxProcess()));
        int y = (int) ((mSeekBarBitmap.getHeight() - 1) * 1.0f / 2);
        return mSeekBarBitmap.getPixel(x, y);
    }

    /**
     * The horizontal band is inset by half a thumb from each padding edge, so it covers exactly
     * the range of thumb centres. Vertically it spans the full content height. The comparisons are
     * strict, so points on an edge count as outside.
     */
    private boolean isSeekBarArea(float x, float y) {
        float start_x = getPaddingLeft() + mThumbSize / 2;
        float start_y = getPaddingTop();

        float end_x = getWidth() - getPaddingRight() - mThumbSize / 2;
        float end_y = getHeight() - getPaddingBottom();

        if (x > start_x && x < end_x && y > start_y && y < end_y) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * AT_MOST asks for twice the bitmap width plus padding. EXACTLY and UNSPECIFIED return the
     * spec size unchanged.
     */
    public int getDefaultWidthSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.AT_MOST) {
            size = mSeekBarBitmap.getWidth() * 2 + getPaddingLeft() + getPaddingRight();
        }
        return size;
    }

    /**
     * AT_MOST makes the content height equal the thumb size, so the thumb fills it exactly; the
     * bar bitmap's height plays no part.
     */
    public int getDefaultHeightSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.AT_MOST) {
            size = getPaddingTop() + mThumbSize + getPaddingBottom();
        }
        return size;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultWidthSize(widthMeasureSpec);
        int height = getDefaultHeightSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * onStart fires on a DOWN that hits the thumb or the bar, onProgressChanged fires on each MOVE
     * and after a click, and onEnd fires only for drags, on UP or CANCEL.
     */
    public interface OnSeekBarChangeListener {

        void onStart(ColorSeekBar seekBar);

        void onProgressChanged(ColorSeekBar seekBar, int progress);

        void onEnd(ColorSeekBar seekBar);
    }

    public interface OnSeekBarClickListener {
        void onClick(ColorSeekBar seekBar);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }


    /**
     * Passes the current progress to the change listener when one is set; the click branch of
     * ACTION_UP uses it.
     */
    private void progressChanged(ColorSeekBar seekBar, int progress) {
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onProgressChanged(this, getProgress());
        }
    }

    public void setOnClick(OnSeekBarClickListener onClick) {
        this.onClick = onClick;
    }

    public void setMaxProcess(int process) {
        // Changes the touch-to-progress scale, the clamp in setProcess, and the scale used by
        // drawing and getColor().
        this.max_process = process;
    }

    public int getMaxProcess() {
        return this.max_process;
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        linearGradient = null;

        float start_x = getPaddingLeft();
        float start_y = getPaddingTop();

        float end_x = getWidth() - getPaddingRight();
        float end_y = getHeight() - getPaddingBottom();

        mRectF.set(start_x, start_y, end_x, end_y);


        // Travel is the content width minus the thumb. Example: content 300 and thumb 40 give a
        // 260-wide bar centred in the content, from 20 to 280 past the left padding, so its ends
        // sit under the thumb centre at progress 0 and at max.
        float interval = mRectF.width() - mThumbSize;
        mSeekBarBitmap.getWidth();
        int height = mSeekBarBitmap.getHeight();

        // 横向宽度为可滑动区域，纵向高度为色条图片高度
        mSeekBarRectF.set(mRectF.centerX() - interval * 1.0f / 2, mRectF.centerY() - height * 1.0f / 2, mRectF.centerX() + interval * 1.0f / 2, mRectF.centerY() + height * 1.0f / 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null source rect draws the whole bitmap stretched into mSeekBarRectF, so the bitmap's
        // own width does not limit the bar.
        canvas.drawBitmap(mSeekBarBitmap, null, mSeekBarRectF, mThumbPaint);

        float interval = mRectF.width() - mThumbSize;
        // Thumb left edge relative to the padding-left start of travel. It uses max_process as the
        // scale, so progress must stay within 0..max_process to keep the thumb inside the bar.
        int x = (int) (interval * (mProgress * 1.0f / getMaxProcess()));

        // The center x adds getPaddingLeft(), as the touch hit test does.
        float centerx = getPaddingLeft() + x + mThumbSize / 2;
        float centery = mRectF.centerY();

        // The radius is mThumbSize/2 in integer division, and the circle is centred vertically in
        // the content box.
        canvas.drawCircle(centerx, centery, mThumbSize / 2, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        float interval = mRectF.width() - mThumbSize;
        // Thumb left edge past the padding, cast to int like onDraw's x, so the hit box lines up
        // with the drawn thumb.
        float offset = interval * (mProgress * 1.0f / getMaxProcess());

        offset = (int) offset;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit box is a thumb-sized square starting at the top padding. It matches the
            // drawn circle when the content height equals the thumb size, which AT_MOST measuring
            // gives.
            if (x > getPaddingLeft() + offset && x < getPaddingLeft() + offset + mThumbSize
                    && y > getPaddingTop() && y < getPaddingTop() + mThumbSize) {
                event_type = MOVE_EVENT;
                // A press on the thumb halts any running scroller animation before the drag
                // begins.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }

                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStart(this);
                }
                // Returning true keeps the rest of the gesture coming to this view. A miss returns
                // false, so the later events of that gesture are not delivered here.
                return true;
            } else if (isSeekBarArea(x, y)) {
                event_type = CLICK_EVENT;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStart(this);
                }
                return true;
            } else {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {


            // Turns the finger x into a thumb left edge, then clamps it to the travel so progress
            // lands in 0..max.
            float new_offset = event.getX() - mThumbSize * 1.0f / 2;

            if (new_offset < getPaddingLeft()) {
                new_offset = getPaddingLeft();
            }
            if (new_offset > getWidth() - getPaddingRight() - mThumbSize) {
                new_offset = getWidth() - getPaddingRight() - mThumbSize;
            }

            // Example: padding 0, content 300, thumb 40, max 100, x 150 gives 100*130/260 = 50.
            // MOVE updates progress even when the gesture began as a click.
            mProgress = (int) (getMaxProcess() * (new_offset - getPaddingLeft()) / (mRectF.width() - mThumbSize));

            if (onSeekBarChangeListener != null) {
                onSeekBarChangeListener.onProgressChanged(this, getProgress());
            }
            postInvalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // A click counts only if the finger lifts still inside the bar area. singleClick moves
            // the thumb before the listeners read the progress.
            if (event_type == CLICK_EVENT && isSeekBarArea(x, y)) {
                singleClick(event);

                progressChanged(this, getProgress());
                if (onClick != null) {
                    onClick.onClick(this);
                }
            }
            // Only a gesture that began on the thumb gets onEnd.
            if (event_type == MOVE_EVENT) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onEnd(this);
                }
            }
            event_type = KNOWN_EVENT;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (event_type == MOVE_EVENT && onSeekBarChangeListener != null) {
                onSeekBarChangeListener.onEnd(this);
            }
            event_type = KNOWN_EVENT;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Maps a tap x to progress on the same scale as a drag. Example: padding 0, content 300, thumb
     * 40 and x 150 give offset 130 and progress 100*130/260 = 50. From the UP path x is already
     * inside isSeekBarArea, so neither clamp below applies.
     */
    public void singleClick(MotionEvent event) {
        final float x = event.getX();

        float new_offset = x - getPaddingLeft() - mThumbSize / 2;

        if (x < getPaddingLeft() + mThumbSize / 2) {
            new_offset = 0;
        }
        if (x > getWidth() - getPaddingRight() - mThumbSize / 2) {
            new_offset = getWidth() - getPaddingRight() - mThumbSize / 2;
        }

        mProgress = (int) (getMaxProcess() * (new_offset) / (mRectF.width() - mThumbSize));
        postInvalidate();
    }

    /**
     * Values above max_process become max, and values below zero are kept as given. No listener is
     * told.
     */
    public void setProcess(int progress) {
        mProgress = progress > getMaxProcess() ? getMaxProcess() : progress;
        invalidate();
    }

    /**
     * Finds the middle-row column nearest to color by HsvUtils.hsvDistance, and the strict
     * comparison lets the first column win on ties. The column becomes pos/width*100, truncated,
     * on a fixed 0..100 scale whatever max_process is, and at most 99. Example: width 200 and pos
     * 150 give 75.
     */
    public int parseProgress(int color) {
        float hsv[] = new float[3];
        float hsv_task[] = new float[3];

        Color.colorToHSV(color, hsv_task);
        HsvUtils.HsvColor hsvColorTask = new HsvUtils.HsvColor(hsv_task);

        int middle_h = mSeekBarBitmap.getHeight() / 2;
        int width = mSeekBarBitmap.getWidth();

        int pos = -1;
        double min_dis = -1;
        for (int i = 0; i < width; i++) {
            hsv[0] = hsv[1] = hsv[2] = 0;
            int temp = mSeekBarBitmap.getPixel(i, middle_h);

            int a = Color.alpha(temp);
            int r = Color.red(temp);
            int g = Color.green(temp);
            int b = Color.blue(temp);

            // Rebuilt from the red, green and blue parts only, dropping the pixel's alpha.
            int temp2 = Color.rgb(r, g, b);

            Color.colorToHSV(temp2, hsv);

            HsvUtils.HsvColor hsvColor = new HsvUtils.HsvColor(hsv);
            double dis = HsvUtils.hsvDistance(hsvColor, hsvColorTask);

            // Column 0 seeds the minimum, so pos is a real column once the row has any pixel.
            if (i == 0) {
                min_dis = dis;
                pos = i;
            }

            if (dis < min_dis) {
                min_dis = dis;
                pos = i;
            }
        }

        float percent = pos * 1.0f / width;

        int target_progress = (int) (percent * 100);

        return target_progress;
    }

    /**
     * Same search using plain Euclidean distance over red, green and blue, with alpha ignored.
     * Example: target (255,0,0) against pixel (250,3,4) gives sqrt(25+9+16), about 7.07. Ties and
     * scaling behave as in parseProgress.
     */
    public int parseProgress1(int color) {

        int pos = -1;
        double min_dis = -1;

        int r_task = Color.red(color);
        int g_task = Color.green(color);
        int b_task = Color.blue(color);


        int middle_h = mSeekBarBitmap.getHeight() / 2;
        int width = mSeekBarBitmap.getWidth();
        for (int i = 0; i < width; i++) {
            int temp = mSeekBarBitmap.getPixel(i, middle_h);

            int r_curr = Color.red(temp);
            int g_curr = Color.green(temp);
            int b_curr = Color.blue(temp);

            double powR = (double) Math.pow(r_task - r_curr, 2);
            double powG = (double) Math.pow(g_task - g_curr, 2);
            double powB = (double) Math.pow(b_task - b_curr, 2);
            double dis_square = powR + powG + powB;
            double dis = Math.sqrt(dis_square);

            if (i == 0) {
                min_dis = dis;
                pos = i;
            }

            if (dis < min_dis) {
                min_dis = dis;
                pos = i;
            }
        }

        float percent = pos * 1.0f / width;

        int target_progress = (int) (percent * 100);

        return target_progress;
    }

    /**
     * Returns the position of the first column whose red, green and blue exactly equal the
     * colour's, on the same 0..100 scale. With no match it returns 0, the same value a match in
     * column 0 gives.
     */
    public int parseProgress2(int color) {

        int r_task = Color.red(color);
        int g_task = Color.green(color);
        int b_task = Color.blue(color);

        int middle_h = mSeekBarBitmap.getHeight() / 2;
        int width = mSeekBarBitmap.getWidth();

        int exact_pos = -1;

        for (int i = 0; i < width; i++) {
            int temp = mSeekBarBitmap.getPixel(i, middle_h);

            int r_curr = Color.red(temp);
            int g_curr = Color.green(temp);
            int b_curr = Color.blue(temp);

            if (r_task == r_curr && g_task == g_curr && b_task == b_curr) {
                exact_pos = i;
                break;
            }
        }

        int target_progress = 0;
        if (exact_pos != -1) {
            float exactPercent = 1.0f * exact_pos / width;
            target_progress = (int) (exactPercent * 100);
        }

        return target_progress;
    }

}

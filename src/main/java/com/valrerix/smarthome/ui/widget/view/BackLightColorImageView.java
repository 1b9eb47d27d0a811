/*
 * Draws a circular progress dial and lets the user drag its handle to change the value.
 * onSizeChanged sizes the arc from the shorter content side and the widths of the decoded bitmaps.
 * onDraw then paints a start dot, a white-to-clear gradient arc whose sweep comes from mProgress,
 * the handle bitmap at the arc's end and the centred percentage text. Each handle draw also
 * recomputes the hit rectangle that onTouchEvent tests on ACTION_DOWN, and later moves turn the
 * touch position into an angle relative to mStartAngle and then into a progress value. Drag phases
 * are reported through OnProgressChangeListener, while setProgress changes the value silently.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatImageView;

import com.valrerix.smarthome.model.prefs.GlobalVarFactory;
import com.valrerix.smarthome.utils.DisplayUtil;

import com.valrerix.smarthome.R;

public class BackLightColorImageView extends AppCompatImageView {

    /**
     * Upper bound that setProgress clamps to.
     */
    public static final int MAX_PROGRESS = 100;

    /**
     * Square that the arc and the handle centre lie on, of side mCircleSize and centred in mRect;
     * it is rebuilt on each size change.
     */
    public RectF mArcRect;
    /**
     * Content area inside the padding; its centre is the dial centre both for drawing and for
     * touch angles.
     */
    public Rect mRect;

    public int mWidth;
    public int mHeight;

    public Paint mCircleArePaint;
    public Paint mSmallCirPaint;

    public SweepGradient mSweepGradient;

    public Bitmap mTransBitmap;


    public Bitmap mBackLightBitmap;


    /**
     * Arc diameter in pixels: the transparent background bitmap's width, scaled by the factor that
     * fits the back-light bitmap's width to the shorter content side.
     */
    public float mCircleSize;


    public Bitmap mHandlerPointBitmap;

    /**
     * Bounds the handle bitmap is drawn into, rewritten on every draw.
     */
    public RectF mHandlerPointRect;
    /**
     * Hit area for starting a drag; it matches mHandlerPointRect unless that is narrower than the
     * hy_lay_dp_56 dimension, in which case it becomes a square of that size around the handle
     * centre.
     */
    public RectF mHandlerPointTouchMinSize;


    public float mHandlerPointSize;

    /**
     * True only between an ACTION_DOWN inside the hit area and the next ACTION_UP or
     * ACTION_CANCEL; MOVE events are ignored while it is false.
     */
    public boolean mNableDrag = false;

    public Scroller mScroller = null;

    public Paint mTextPaint;

    public float mProgressSize;

    public float mPercentSize;

    public OnProgressChangeListener mOnProgressChangeListener;

    /**
     * Angle in degrees, clockwise from the positive x axis as Canvas measures it, where the dot,
     * the arc and the gradient begin; touch angles are also measured from it.
     */
    public int mStartAngle;

    public int mStartReAngle;

    public int mEndAngle;
    public int mEndReAngle;

    /**
     * Current value; setProgress keeps it within 0..MAX_PROGRESS, but the XML attribute value is
     * stored without clamping.
     */
    public int mProgress;

    public float mArcWidth;

    public BackLightColorImageView(Context context) {
        this(context, null);
    }

    public BackLightColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackLightColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both branches use the same defaults: arc width from hy_lay_dp_2, 16sp percent text, 50sp
        // number text, and progress and start angle of 0.
        int defaultArc2 = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_2);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.hy_Back_Light_Image_View);
            mProgress = typedArray.getInt(R.styleable.hy_Back_Light_Image_View_hy_progress, 0);
            mStartAngle = typedArray.getInt(R.styleable.hy_Back_Light_Image_View_hy_startAngle, 0);
            mStartReAngle = mStartAngle + 180;
            mArcWidth = typedArray.getDimension(R.styleable.hy_Back_Light_Image_View_arcWidth, defaultArc2);
            // The cast truncates the scaled dimension to whole pixels. The else branch keeps
            // DisplayUtil.spToPx's value unchanged.
            mPercentSize = (int) typedArray.getDimension(R.styleable.hy_Back_Light_Image_View_percentSize, DisplayUtil.spToPx(context, 16));
            mProgressSize = (int) typedArray.getDimension(R.styleable.hy_Back_Light_Image_View_progressSize, DisplayUtil.spToPx(context, 50));
            typedArray.recycle();
        } else {
            mStartAngle = 0;
            mStartReAngle = 0 + 180;
            mProgress = 0;
            mArcWidth = defaultArc2;
            mPercentSize = DisplayUtil.spToPx(context, 16);
            mProgressSize = DisplayUtil.spToPx(context, 50);
        }
        // init reads mArcWidth for the stroke width, so it has to run after the fields above are
        // set.
        init();
    }

    /**
     * onSizeChanged divides by mBackLightBitmap's width, so these bitmaps must be decoded before
     * the first size change; the constructors ensure that by calling init.
     */
    private void init() {
        mScroller = new Scroller(getContext());

        mCircleArePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleArePaint.setColor(Color.WHITE);
        mCircleArePaint.setStrokeWidth(mArcWidth);
        mCircleArePaint.setStyle(Paint.Style.STROKE);

        mSmallCirPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSmallCirPaint.setColor(getResources().getColor(R.color.hy_font_title_1));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getResources().getColor(R.color.hy_font_title_1));
        Typeface typeFace = GlobalVarFactory.instance().getTypeface();
        mTextPaint.setTypeface(typeFace);

        mTransBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_back_light_trans_bg);

        mBackLightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_light_circle_bg);

        mHandlerPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hy_back_light_handler_point_icon);
    }

    /**
     * <b>画弧</b>
     *
     * @param canvas arg 画板
     */
    private void onDrawArc(Canvas canvas) {
        // Point on the arc's circle at mStartAngle: centre plus radius times cos and sin, with
        // degrees turned into radians by *3.14/180; the dot's diameter equals the stroke width, so
        // it caps the start of the arc.
        double smallX = (mRect.centerX() + (mArcRect.width() / 2) * Math.cos(mStartAngle * 3.14 / 180));
        double smallY = (mRect.centerY() + (mArcRect.height() / 2) * Math.sin(mStartAngle * 3.14 / 180));
        canvas.drawCircle((float) smallX, (float) smallY, mArcWidth / 2, mSmallCirPaint);
        // Sweep in degrees, about 3.6 per progress unit, drawn clockwise from mStartAngle;
        // useCenter false keeps it an open stroked arc, coloured by the sweep gradient set in
        // onSizeChanged.
        int endAngle = getAngleByProgress(mProgress);
        canvas.drawArc(mArcRect, mStartAngle, endAngle, false, mCircleArePaint);
    }

    /**
     * <b>画小球</b>
     *
     * @param canvas arg 画板
     */
    private void onDrawHandlerPoint(Canvas canvas) {
        int endAngle = getAngleByProgress(mProgress);

        // The handle sits at the arc's end angle, start plus sweep; for example, start 0 and
        // progress 25 put it at about 90 degrees, straight below the centre.
        float handlerPointX = (float) (mRect.centerX() + (mArcRect.width() / 2) * Math.cos(((mStartAngle + endAngle) * 3.14 / 180)));
        float handlerPointY = (float) (mRect.centerY() + (mArcRect.height() / 2) * Math.sin((mStartAngle + endAngle) * 3.14 / 180));

        float halfhandlerPointSize = mHandlerPointSize / 2;

        float left = handlerPointX - halfhandlerPointSize;
        float top = handlerPointY - halfhandlerPointSize;
        float right = handlerPointX + halfhandlerPointSize;
        float bottom = handlerPointY + halfhandlerPointSize;

        mHandlerPointRect.left = left;
        mHandlerPointRect.top = top;
        mHandlerPointRect.right = right;
        mHandlerPointRect.bottom = bottom;

        mHandlerPointTouchMinSize.left = left;
        mHandlerPointTouchMinSize.top = top;
        mHandlerPointTouchMinSize.right = right;
        mHandlerPointTouchMinSize.bottom = bottom;

        // Only the touch rectangle is enlarged to this minimum, so the drawn handle size stays the
        // same.
        int handlerTouchMinSize = getResources().getDimensionPixelOffset(R.dimen.hy_lay_dp_56);

        // For example, a 30px handle with a 56px minimum gets a 56px square hit area on the same
        // centre, while a 70px handle keeps its own bounds.
        if (mHandlerPointTouchMinSize.width() < handlerTouchMinSize) {
            float halfMinTOuchSize = handlerTouchMinSize / 2;
            left = handlerPointX - halfMinTOuchSize;
            top = handlerPointY - halfMinTOuchSize;
            right = handlerPointX + halfMinTOuchSize;
            bottom = handlerPointY + halfMinTOuchSize;
            mHandlerPointTouchMinSize.left = left;
            mHandlerPointTouchMinSize.top = top;
            mHandlerPointTouchMinSize.right = right;
            mHandlerPointTouchMinSize.bottom = bottom;
        }

        canvas.drawBitmap(mHandlerPointBitmap, null, mHandlerPointRect, mCircleArePaint);
    }

    /**
     * <b>画进度</b>
     *
     * @param canvas arg 画板
     */
    private void onDrawProgress(Canvas canvas) {
        mTextPaint.setTextSize(mProgressSize);
        // Ascent is negative and descent positive, so subtracting half their sum from centerY puts
        // the text's visual middle on the centre line; x is offset by half the measured width in
        // the same way.
        float progressTxtHeight = mTextPaint.ascent() + mTextPaint.descent();
        float progressTxtWidth = mTextPaint.measureText(String.valueOf(mProgress));
        canvas.drawText(String.valueOf(mProgress), mRect.centerX() - progressTxtWidth / 2,
                mRect.centerY() - progressTxtHeight / 2, mTextPaint);

        mTextPaint.setTextSize(mPercentSize);
        float percentHeight = mTextPaint.ascent() + mTextPaint.descent();
        float percentWidth = mTextPaint.measureText("%");
        // the percent sign shares the baseline of the progress number
        canvas.drawText("%", mRect.centerX() + progressTxtWidth / 2,
                mRect.centerY() - progressTxtHeight / 2, mTextPaint);
    }

    /**
     * Whole degrees from 0 to 180 between the vector from (x2, y2) to (x1, y1) and the downward
     * screen axis, found as the acos of the vertical difference over the distance; a point
     * straight below gives 0, one level with it 90, one straight above 180. A point exactly at
     * (x2, y2) gives 0/0, and the int cast turns that NaN into 0.
     */
    public int getAngle180(float x1, float y1, float x2, float y2) {
        double hpow = Math.pow(Math.abs(x1 - x2), 2);
        double wpow = Math.pow(Math.abs(y1 - y2), 2);
        float w = y1 - y2;
        float c = (float) Math.sqrt(hpow + wpow);
        float r = (float) Math.acos(w / c);
        double angle = 180 / (Math.PI / r);
        return (int) angle;
    }

    /**
     * Folds getAngle180 into a clockwise angle from the top (a right-side point gives 180 - a,
     * otherwise a + 180), subtracts offset + 90 to measure from the offset angle in Canvas terms,
     * and adds 360 once if the result is not positive. With offset 0, a touch below the centre
     * gives 180 - 90 = 90, and one to the right gives 90 - 90 = 0, which becomes 360.
     */
    public int getAngle360(int offset, float x1, float y1, float x2, float y2) {
        int angle;
        if (x1 > x2) {
            angle = 180 - getAngle180(x1, y1, x2, y2);
        } else {
            angle = getAngle180(x1, y1, x2, y2) + 180;
        }
        angle = angle - (offset + 90);
        if (angle <= 0) {
            angle = angle + 360;
        }
        return angle;
    }

    public int getProgress() {
        // Returns the progress that is shown, whether it was set or dragged.
        int progress = mProgress;
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The arc is drawn before the handle so the handle covers the arc's end, and the text goes
        // last; drawing the handle also refreshes the hit rectangle that the next ACTION_DOWN
        // tests.
        onDrawArc(canvas);

        onDrawHandlerPoint(canvas);

        onDrawProgress(canvas);
    }

    /**
     * 角度变化剧烈程度（越大越不敏感
     */
    static final float mRotateSensitive = 0.2777778f;

    /**
     * Truncates to whole degrees; for example, progress 25 gives about 90.
     */
    public int getAngleByProgress(int progress) {
        return (int) (progress / mRotateSensitive);
    }

    /**
     * Inverse mapping, also truncated: 90 degrees gives 25, 359 gives 99 and 360 gives 100.
     */
    public int getProgress(float angle) {
        return (int) ((angle * 100f) / 360f);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        // onDraw and onTouchEvent read mRect, mArcRect and the handle rectangles, so they depend
        // on this method having run.
        mRect = new Rect();
        mRect.left = getPaddingLeft();
        mRect.top = getPaddingTop();
        mRect.right = mWidth - getPaddingRight();
        mRect.bottom = mHeight - getPaddingBottom();

        mHandlerPointRect = new RectF();
        mHandlerPointTouchMinSize = new RectF();

        // Both sizes scale a bitmap's width by the shorter content side over the back-light
        // bitmap's width; for example, a 300px side, a 600px back-light bitmap and a 500px
        // transparent bitmap give a 250px arc diameter.
        mCircleSize = (Math.min(mRect.width(), mRect.height()) * 1f) / (mBackLightBitmap.getWidth()) * mTransBitmap.getWidth();
        mHandlerPointSize = (Math.min(mRect.width(), mRect.height()) * 1f) / (mBackLightBitmap.getWidth()) * mHandlerPointBitmap.getWidth();
        float halfCircleSize = mCircleSize / 2;
        mArcRect = new RectF(mRect.centerX() - halfCircleSize, mRect.centerY() - halfCircleSize, mRect.centerX() + halfCircleSize, mRect.centerY() + halfCircleSize);

        // With null positions the two colours are spread evenly around the circle, starting at the
        // positive x axis; rotating by mStartAngle moves the opaque white end to where the arc
        // starts, so the arc fades out clockwise.
        mSweepGradient = new SweepGradient(mArcRect.centerX(), mArcRect.centerY(), new int[]{Color.WHITE, 0x00FFFFFF}, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(mStartAngle, mArcRect.centerX(), mArcRect.centerY());
        mSweepGradient.setLocalMatrix(matrix);
        mCircleArePaint.setShader(mSweepGradient);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // A drag begins only when the press lands inside the hit rectangle from the most
            // recent handle draw.
            mNableDrag = mHandlerPointTouchMinSize.contains(x, y);

            if (mNableDrag) {
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onStart(this);
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mNableDrag) {
                float x = event.getX();
                float y = event.getY();
                // The centre used here is mRect's centre, the same one the drawing uses.
                float rx = mRect.centerX();
                float ry = mRect.centerY();
                // The angle is measured clockwise from mStartAngle and then scaled to progress, so
                // with a start angle of 0, a touch straight below the centre sets 25.
                int angle = getAngle360(mStartAngle, x, y, rx, ry);
                int sp = getProgress(angle);
                this.mEndAngle = angle;
                this.mProgress = sp;
                // The redraw moves the handle and, with it, the hit rectangle used by the next
                // press.
                invalidate();
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onChange(this, this.mProgress);
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // UP and CANCEL close a drag the same way, and onEnd fires only if a drag had started.
            if (mNableDrag) {
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onEnd(this);
                }
            }
            mNableDrag = false;
            invalidate();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (mNableDrag) {
                if (mOnProgressChangeListener != null) {
                    mOnProgressChangeListener.onEnd(this);
                }
            }
            mNableDrag = false;
            invalidate();
        }
        // Returning true for every event claims the whole gesture, so MOVE and UP keep arriving
        // even when the press started outside the handle.
        return true;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        this.mOnProgressChangeListener = onProgressChangeListener;
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Clamps to 0..MAX_PROGRESS, so 150 becomes 100 and -5 becomes 0, then redraws; no
        // listener callback fires here.
        if (progress > MAX_PROGRESS) {
            mProgress = MAX_PROGRESS;
        } else {
            if (progress < 0) {
                mProgress = 0;
            } else {
                mProgress = progress;
            }
        }
        invalidate();
    }


    /**
     * onStart follows an ACTION_DOWN on the handle, onChange carries the new value on every move
     * of that drag, and onEnd comes on its ACTION_UP or ACTION_CANCEL.
     */
    public interface OnProgressChangeListener {
        void onStart(BackLightColorImageView crArcImageView);

        void onChange(BackLightColorImageView crArcImageView, int progress);

        void onEnd(BackLightColorImageView crArcImageView);
    }
}

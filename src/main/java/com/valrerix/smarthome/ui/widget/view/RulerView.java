/*
 * Draws a horizontally scrolling 24-hour time ruler with a fixed centre marker, and maps the
 * scroll offset to seconds since midnight at 900 seconds per tick. onSizeChanged sets the tick
 * width and the zero offset, and the drawing, touch and time-conversion methods all depend on
 * those two values. Dragging scrolls the content, and lifting the finger either flings or snaps
 * back inside the valid range. computeScroll drives the animation and reports the settled time to
 * the listener. Shaded ranges come from mPointList as start and end seconds.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.valrerix.smarthome.utils.DisplayUtil;
import com.valrerix.smarthome.utils.EZLogUtil;
import com.valrerix.smarthome.utils.LogUtil;

import com.valrerix.smarthome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 效果：时间刻度尺
 */
public class RulerView extends View {

    /**
     * 96 ticks at 900 seconds each give 86400 seconds, one full day.
     */
    public static final int TOTAL_KEDU_NUM = 96;//总刻度个数

    //paint
    public Paint mBiaoPaint; //标
    public Paint mKeDuPaint; //刻度
    public Paint mAreaPaint; //区域

    public Rect mAllRect = new Rect();//区域
    /**
     * Pixels per 15-minute tick, set to a sixteenth of the content width so four hours are visible
     * at once.
     */
    public int mItem = 1; //每个刻度的宽度

    /**
     * Scroll offset captured on ACTION_DOWN.
     */
    public int mDownOffset = 0;
    public int mStartX = 0;
    /**
     * Last touch x, used to turn each ACTION_MOVE into an incremental scroll delta.
     */
    public int mMoveX = 0;
    public int mLongLineHeight = 0; //长刻度线的高度
    public int mShortLineHeight = 0; // 短刻度线高度
    /**
     * Scroll offset at which second 0 sits under the centre marker; it equals half the content
     * width.
     */
    public int mOver; //中间起始位置

    /**
     * Set on every touch event and cleared by setCurrentTime, so the listener can tell drags from
     * programmatic moves.
     */
    public boolean isFromUser = false;//是否手动方式切换时间
    public boolean isFling; //是否惯性滑动中
    /**
     * True from ACTION_DOWN to ACTION_UP; while it is set, computeScroll does not report a settled
     * time.
     */
    public boolean isMoveStatus = false; //是否滑动中
    public boolean isMoveLeft = false; //滑动方向

    public OverScroller mScroller;
    public VelocityTracker mVelocityTracker; //手势
    public int mPointerId;
    public int mMinimumVelocity;
    public int mMaximumVelocity;

    public RuleViewChangeListener mRuleViewChangedListener;
    /**
     * Each Point holds a start second in x and an end second in y, both measured from midnight.
     */
    public List<Point> mPointList = new ArrayList<>();//点集合

    public RulerView(Context context) {
        this(context, null);
    }


    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBiaoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBiaoPaint.setColor(Color.parseColor("#70C1FF"));

        mKeDuPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mKeDuPaint.setTextSize(DisplayUtil.spToPx(getContext(), 14.0F));
        mKeDuPaint.setTextAlign(Paint.Align.CENTER);
        mKeDuPaint.setColor(Color.parseColor("#9FA0A2"));

        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setColor(Color.parseColor("#3382C8FE"));

        mLongLineHeight = DisplayUtil.dpToPx(getContext(), 16.0F);
        mShortLineHeight = DisplayUtil.dpToPx(getContext(), 8.0F);

        mScroller = new OverScroller(getContext());
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        mMinimumVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity();

        // Long and short tick stroke widths and the inset from the top and bottom edges, read from
        // dimension resources.
        mKeDu1Width = getContext().getResources().getDimension(R.dimen.hy_lay_dp_2);
        mKeDu2Width = getContext().getResources().getDimension(R.dimen.hy_lay_dp_1);
        mKeDuPadding = getContext().getResources().getDimension(R.dimen.hy_lay_dp_8);

        mPointList = new ArrayList<>();
    }

    public float mKeDu1Width = 0f;
    public float mKeDu2Width = 0f;
    public float mKeDuPadding = 0f;

    /**
     * Draws only the ticks that fall inside the visible scroll window, stepping in whole ticks
     * from the time-0 position.
     */
    public void onDrawKeDu(Canvas canvas) {
        Paint.FontMetrics fm = mKeDuPaint.getFontMetrics();
        final int scrollX = getScrollX();
        final int newRight = scrollX + mAllRect.width();
        // Content x of second 0. It lines up with the marker when getScrollX() equals mOver.
        final int viewLeft = mAllRect.left + mAllRect.width() / 2 + mOver;
        // Content x of 24:00, the last tick that may be drawn.
        final int moveEnd = viewLeft + mItem * TOTAL_KEDU_NUM;

        int keDuStart = viewLeft;

        // Advances to the first tick at or past the left scroll edge, so keDuStart - viewLeft
        // stays a multiple of mItem.
        boolean needSmall = keDuStart < scrollX;

        while (needSmall) {
            keDuStart += mItem;
            needSmall = keDuStart < scrollX;
        }

        // Continues to the first tick at or past the right edge, then clamps to 24:00 so no ticks
        // appear after the day ends.
        int keDuEnd = keDuStart;
        boolean needLarge = keDuEnd < newRight;

        while (needLarge) {
            keDuEnd += mItem;
            needLarge = keDuEnd < newRight;
        }

        keDuEnd = keDuEnd <= moveEnd ? keDuEnd : moveEnd;

        for (int i = keDuStart; i <= keDuEnd; i += mItem) {
            int rest = i - viewLeft;
            // Every fourth tick is an hour mark. With mItem 100, rest 400 is long and labelled
            // hour 1, while rest 500 is short.
            boolean long_line = rest % (mItem * 4) == 0;    // long keDu
            boolean short_line = (rest % mItem == 0) && !long_line;    // short keDu
            if (long_line) {
                mKeDuPaint.setStrokeWidth(mKeDu1Width);
                canvas.drawLine(i, mAllRect.top + mKeDuPadding, i, mAllRect.top + mKeDuPadding + mLongLineHeight, mKeDuPaint);

                timeBuilder.delete(0, timeBuilder.length());
                // The hour is the number of four-tick groups from zero, zero-padded to two digits,
                // so rest 400 gives "01:00".
                int h = rest / (4 * mItem);
                if (h < 10) {
                    timeBuilder.append("0");
                }
                timeBuilder.append(h).append(":").append("00");
                canvas.drawText(timeBuilder.toString(), i, mAllRect.top + mAllRect.height() / 2 + fm.descent,
                        mKeDuPaint);
                canvas.drawLine(i, mAllRect.bottom - mKeDuPadding - mLongLineHeight, i, mAllRect.bottom - mKeDuPadding, mKeDuPaint);
            } else if (short_line) {
                mKeDuPaint.setStrokeWidth(mKeDu2Width);
                canvas.drawLine(i, mAllRect.top + mKeDuPadding, i, mAllRect.top + mKeDuPadding + mShortLineHeight, mKeDuPaint);
                canvas.drawLine(i, mAllRect.bottom - mShortLineHeight - mKeDuPadding, i, mAllRect.bottom - mKeDuPadding, mKeDuPaint);
            }
        }

    }


    public void startTouch() {
        if (mRuleViewChangedListener != null) {
            mRuleViewChangedListener.startTouch();
        }
    }


    /**
     * Draws a horizontal line across the visible width at the bottom edge. Adding getScrollX()
     * keeps the line fixed on screen while the content scrolls.
     */
    public void onDrawDownLine(Canvas canvas) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        final float y = mAllRect.bottom - paint.getStrokeWidth();
        final float startX = getScrollX() + mAllRect.left;
        final float endX = getScrollX() + mAllRect.left + mAllRect.width();
        canvas.drawLine(startX, y, endX, y, paint);
    }

    public void onDrawUpLine(Canvas canvas) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        final float y = mAllRect.top + paint.getStrokeWidth();
        final float startX = getScrollX() + mAllRect.left;
        final float endX = getScrollX() + mAllRect.left + mAllRect.width();
        canvas.drawLine(startX, y, endX, y, paint);
    }

    /**
     * Draws the centre marker: a triangle hanging from the top, a triangle rising from the bottom,
     * and a 2 px bar between them.
     */
    public void onDrawBiao(Canvas canvas) {
        final int middleX = getScrollX() + mAllRect.left + mAllRect.width() / 2;
        final int top = mAllRect.top;
        final int bottom = top + mAllRect.height();

        Path p = new Path();
        p.moveTo(middleX - 8, top);
        p.lineTo(middleX + 8, top);
        // Each triangle has a 16 px base, and its apex lies 8·atan(60), about 12.4 px, from the
        // base line.
        p.lineTo(middleX, (float) (8 * Math.atan(60.0)));
        p.close();

        canvas.drawPath(p, mBiaoPaint);

        Path p1 = new Path();
        p1.moveTo(middleX - 8, bottom);
        p1.lineTo(middleX + 8, bottom);
        p1.lineTo(middleX, (float) (bottom - 8 * Math.atan(60.0)));
        p1.close();

        canvas.drawPath(p1, mBiaoPaint);

        canvas.drawRect(middleX - 1, top, middleX + 1, bottom, mBiaoPaint);
    }

    /**
     * Converts each range's seconds to content x and clips it to the visible window. Ranges that
     * end at or before the left edge are skipped.
     */
    public void onDrawArea(Canvas canvas) {
        final int moveStart = getScrollX();
        for (Point point : mPointList) {
            float start = getTimeByPoint(point.x);
            float end = getTimeByPoint(point.y);
            final int max = moveStart + mAllRect.width();
            // Start is not compared with the right edge here; the clipRect in onDraw hides
            // anything beyond it.
            if (end > moveStart) {
                if (start < moveStart) {
                    start = moveStart;
                }
                if (end > max) {
                    end = max;
                }
                canvas.drawRect(start, mAllRect.top, end, mAllRect.bottom, mAreaPaint);
            }
        }

    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAllRect.set(getPaddingLeft(),
                getPaddingTop(),
                w - getPaddingRight(),
                h - getPaddingBottom()
        );
        // With a 1600 px content width, mItem is 100 and mOver is 800.
        mItem = mAllRect.width() / 16;
        mOver = mAllRect.width() / 2;
        // Starts the ruler at 00:00 under the marker.
        scrollTo(mOver, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        isFromUser = true;

        final int action = event.getAction();
        switch (action) {
            // Stops any running fling so the finger takes over from the current position, then
            // tells the listener a touch began.
            case MotionEvent.ACTION_DOWN: {
                isMoveStatus = true;
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }

                startTouch();

                mDownOffset = getScrollX();
                mStartX = (int) event.getX();
                mMoveX = mStartX;
                mPointerId = event.getPointerId(0);

                // Returning true claims the gesture so the MOVE and UP events arrive here.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                final int eventX = (int) event.getX();
                // Moving the finger left gives a positive delta, which scrolls toward later times.
                int deltaX = mMoveX - eventX;
                mMoveX = eventX;
                final int currentScrollX = getScrollX();
                final int maxScrollX = mOver + TOTAL_KEDU_NUM * mItem;
                // Reports live times through move() only while the offset is inside 00:00 to
                // 24:00.
                if (currentScrollX >= mOver && currentScrollX < maxScrollX) {
                    startMove();
                }

                // A drag may pull past either end by up to half a width. The offset is held
                // between 0 and 24:00 plus half a width; anything beyond the valid range is
                // snapped back on ACTION_UP.
                if ((currentScrollX + deltaX) <= 0) {
                    deltaX = 0 - currentScrollX;
                }
                if (currentScrollX + deltaX >= (mOver + TOTAL_KEDU_NUM * mItem + mAllRect.width() / 2)) {
                    deltaX = (mOver + TOTAL_KEDU_NUM * mItem + mAllRect.width() / 2) - currentScrollX;
                }

                scrollBy(deltaX, 0);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isMoveStatus = false;
                // Direction is judged from the down x versus the up x, not from the velocity.
                isMoveLeft = event.getX() > mStartX;
                // Velocity is measured in pixels per second and capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) mVelocityTracker.getXVelocity(mPointerId);
                final int currentScrollX = getScrollX();
                isFling = false;
                int maxScrollX = mOver + TOTAL_KEDU_NUM * mItem;
                // Strict bounds mean that an offset exactly at either end gets no fling and no
                // immediate report; it takes the snap-back path below with a zero distance.
                if (currentScrollX > mOver && currentScrollX < maxScrollX) {
                    if (Math.abs(initialVelocity) > mMinimumVelocity) {
                        // The velocity is negated because scrolling runs opposite to the finger.
                        // The fling is bounded to 00:00 through 24:00, with mOver as the
                        // overscroll distance.
                        mScroller.fling(currentScrollX, 0, -initialVelocity, 0, mOver, mOver + TOTAL_KEDU_NUM * mItem, 0, 0, mOver, 0);
                        invalidate();
                        LogUtil.d("log", "velocityX=" + initialVelocity);
                        isFling = true;
                    } else {
                        // A slow release reports the time at once; a fling reports later from
                        // computeScroll.
                        notifyListener();
                    }
                }

                // An offset past either end animates back to the nearest valid edge.
                if (!isFling) {
                    if (currentScrollX <= mOver) {
                        mScroller.startScroll(currentScrollX, 0, mOver - currentScrollX, 0);
                        invalidate();
                    } else if (currentScrollX >= mOver + TOTAL_KEDU_NUM * mItem ) {
                        mScroller.startScroll(currentScrollX, 0, mOver + TOTAL_KEDU_NUM * mItem - currentScrollX, 0);
                        invalidate();
                    }
                }

                recycleVelocityTracker();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame of a fling or startScroll applies the next offset and requests another frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        } else if (!isMoveStatus) {
            final int scrollX = getScrollX();
            EZLogUtil.debug("computeScroll scrollX=" + scrollX);
            notifyListener(scrollX);
        }
    }

    /**
     * 获取总滑动距离代表的时间
     *
     * @param time 滑动距离
     */
    public int getTimeByScrollX(int time) {
        // Multiplies before dividing to keep precision. With mOver 800 and mItem 100, an offset of
        // 1250 gives 450 × 900 / 100 = 4050 s. Offsets below mOver give negative times.
        return (time - mOver) * 900 / mItem;
    }

    /**
     * 获取总滑动距离代表的时间
     *
     * @param time 滑动距离
     */
    public int getTimeByScrollX1(int time) {
        // Splits the distance into whole ticks and a fractional remainder. For x = 450 and mItem
        // 100, that is 4 × 900 + 50 × 900 / 100 = 4050.
        int x = time - mOver;
        return (int) ((x / mItem) * 15 * 60 + (x % mItem) * 15 * 60 * 1.0f / mItem);
    }

    public int getCurrentTime() {
        final int currentScrollX = getScrollX();
        return getTimeByScrollX(currentScrollX);
    }

    public float getTimeByPoint(int tmp) {
        // Inverse of getTimeByScrollX in content x. 4050 s gives 450 + 800 + 800 = 2050, the
        // position under the marker when the offset is 1250.
        return (tmp * mItem * 1.0f / (15 * 60)) + mOver + mAllRect.width() / 2 + mAllRect.left;
    }

    /**
     * Reused for each hour label, so no new builder is allocated per tick.
     */
    public StringBuilder timeBuilder = new StringBuilder();

    public void setRuleViewChangedListener(RuleViewChangeListener ruleViewChangedListener) {
        mRuleViewChangedListener = ruleViewChangedListener;
    }

    /**
     * Reports the time at the current offset.
     */
    public void notifyListener() {
        if (mRuleViewChangedListener != null) {
            final int currentTime = getCurrentTime();
            mRuleViewChangedListener.changed(isFromUser, isMoveLeft, currentTime);
        }
    }

    /**
     * Reports the time at the given offset.
     */
    public void notifyListener(int time) {
        if (mRuleViewChangedListener != null) {
            final int currentTime = getTimeByScrollX(time);
            mRuleViewChangedListener.changed(isFromUser, isMoveLeft, currentTime);
        }
    }

    /**
     * Sends live drag times through move(), unlike the settled times sent through changed().
     */
    public void startMove() {
        if (mRuleViewChangedListener != null) {
            final int currentTime = getCurrentTime();
            mRuleViewChangedListener.move(currentTime);
        }
    }

    /**
     * Seconds since midnight, for example 01:07:30 gives 4050.
     */
    public static int conversionTimeToSecond(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
                Calendar.SECOND);
    }

    /**
     * Expects "H:M:S" with at least three numeric parts. Fewer parts throw
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public static int conversionTimeToSecond(String time) {
        String[] ts = time.split(":");
        return Integer.parseInt(ts[0]) * 60 * 60 + Integer.parseInt(ts[1]) * 60 + Integer.parseInt(ts[2]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int scrollX = getScrollX();
        // The canvas is already translated by the scroll, so the clip adds scrollX to match the
        // padded area on screen.
        canvas.clipRect(
                mAllRect.left + scrollX,
                mAllRect.top,
                mAllRect.left + scrollX + mAllRect.width(),
                mAllRect.top + mAllRect.height()
        );
        // Shading is drawn first so the ticks and the marker stay on top of it.
        onDrawArea(canvas);
        onDrawKeDu(canvas);
        onDrawBiao(canvas);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Applies only the horizontal offset; the vertical offset is always forced to 0.
        scrollTo(scrollX, 0);
        EZLogUtil.debug("onOverScrolled scrollX=" + scrollX);
    }

    public void setCurrentTime(Calendar calendar) {
        final int time = conversionTimeToSecond(calendar);
        int cTime = getCurrentTime();
        // Comparing whole seconds avoids restarting an animation when the time has not changed.
        if (time == cTime) return;

        final float currentTime = getTimeByPoint(time);
        // Subtracts half a width and the left padding so the target time ends up under the centre
        // marker. Only the lower bound is clamped, to mOver.
        final float centerX = currentTime - mAllRect.width() / 2 - mAllRect.left;
        float scrollX = centerX < mOver ? mOver : centerX;

        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }

        // Flags are reset so the report sent by computeScroll after this animation shows a
        // programmatic, non-left move.
        isFromUser = false;
        isMoveLeft = false;
        isMoveStatus = false;
        int startX = getScrollX();
        // Animates from the current offset with the scroller's default duration, and computeScroll
        // reports the time when it finishes.
        mScroller.startScroll(startX, 0, (int) (scrollX - startX), 0);
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Copies the elements into the view's own list. Null or empty input clears all shading.
     */
    public void setPointList(List<Point> pointList) {
        mPointList.clear();
        if (pointList != null && !pointList.isEmpty()) {
            mPointList.addAll(pointList);
        }
        postInvalidate();
    }

    /**
     * startTouch fires on finger down, move during a drag inside the range, and changed once a
     * position settles.
     */
    public interface RuleViewChangeListener {
        void changed(boolean isFromUser, boolean isMoveLeft, int currentTime);

        void move(int currentTime);

        void startTouch();
    }
}

/*
 * Implements pull-down-to-dismiss: once the finger drags downward while the list child is hidden
 * or already at its top, the layout takes over the gesture and moves container_view down by half
 * the finger's travel. On release, the listener either accepts the finish or the offset animates
 * back to zero, with the Scroller driven frame by frame from computeScroll. onFinishInflate must
 * run before any touch, since it looks up both child views. mStartY is shared between
 * onInterceptTouchEvent and onTouchEvent, and vTracker lives for one gesture only.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.valrerix.smarthome.R;

public class ScrollFinishListRelativeLayout extends RelativeLayout {
    public static final String TAG = "Parent";

    public float mStartY;
    public float mInterceptStartY;
    public Scroller mScroller;
    public ViewConfiguration mViewConfiguration;
    public VelocityTracker vTracker = null;
    public int mMaximumVelocity;
    public int mMinimumVelocity;
    public int mFlingFinishVelocity = 0;


    public View mContainView;
    public View mListView;
    public ScrollFinishListener mFinishListener;

    public ScrollFinishListRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mScroller = new Scroller(context);
        mViewConfiguration = ViewConfiguration.get(context);
        mMinimumVelocity = mViewConfiguration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = mViewConfiguration.getScaledMaximumFlingVelocity();
        // Threshold sits between the platform fling limits; for example min 50 and max 8000 px/s
        // give 8050 / 6 = 1341 px/s.
        mFlingFinishVelocity = (mMinimumVelocity + mMaximumVelocity)/6;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs while a snap-back animation is active, applying the Scroller's current Y as
        // translation and invalidating until it reports completion.
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            mContainView.setTranslationY(currY);
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mContainView = findViewById(R.id.container_view);
        mListView = findViewById(R.id.list_view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Starts from the base decision, and the cases below only ever switch it to true.
        boolean result = super.onInterceptTouchEvent(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down point seeds both references: mInterceptStartY for the total-drag test,
                // and mStartY as the previous position used by onTouchEvent's incremental moves.
                mStartY = ev.getY();
                mInterceptStartY = mStartY;
                break;
            case MotionEvent.ACTION_MOVE:

                // While the container is already pulled down, every move is taken so the drag
                // continues here rather than in the list.
                float y = mContainView.getTranslationY();
                if (y > 0) {
                    result = true;
                    break;
                }

                // Positive means the finger has moved down since ACTION_DOWN. With no touch-slop
                // check, any downward pixel counts when the list is hidden or cannot scroll
                // further up.
                float spacing1 = ev.getY() - mInterceptStartY;
                if (spacing1 > 0){
                    if (mListView.getVisibility() != VISIBLE){
                        result = true;
                        break;
                    } else {
                        if (!mListView.canScrollVertically(-1)) {
                            result =  true;
                            break;
                        }
                    }
                }


                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release while offset must reach onTouchEvent so it can decide between
                // finishing and snapping back.
                y = mContainView.getTranslationY();
                if (y > 0) {
                    result = true;
                    break;
                }

                break;

        }

        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily on the first event of a gesture, and recycled and nulled at up or
        // cancel.
        if (vTracker == null) {
            vTracker = VelocityTracker.obtain();
        }
        vTracker.addMovement(event);

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap-back so the finger picks the container up at its current
                // offset. Returning true keeps the gesture's later events coming here.
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:

                float y = mContainView.getTranslationY();
                float curY = event.getY();

                // Moves by half the finger's travel since the previous event; a 40 px move adds 20
                // px. The translation is clamped at 0, so the container never rises above its rest
                // position.
                curY -= mStartY;
                curY /= 2f;
                mStartY = event.getY();
                y += curY;
                if (y > 0) {
                    mContainView.setTranslationY(y);
                } else {
                    mContainView.setTranslationY(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                if (mFinishListener != null) {
                    y = mContainView.getTranslationY();

                    float velocity = 0;
                    if (vTracker != null){
                        // Units of 1000 give pixels per second, capped at mMaximumVelocity; a
                        // positive Y velocity is downward.
                        vTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        velocity = vTracker.getYVelocity();
                    }
                    // Release finishes when the listener accepts the offset or the downward
                    // speed exceeds mFlingFinishVelocity.
                    if (mFinishListener.isFinish(y)
                            || (vTracker != null  && velocity > mFlingFinishVelocity)) {
                        mFinishListener.finished();
                    } else {
                        y = (int) mContainView.getTranslationY();
                        // Animates from the current offset by its negative, back to 0, over 250
                        // ms; the int cast drops the fractional part.
                        mScroller.startScroll(0, (int) y, 0, (int) -y, 250);
                        invalidate();
                    }
                } else {
                    // With no listener, a release always snaps back.
                    y = mContainView.getTranslationY();
                    mScroller.startScroll(0, (int) y, 0, (int) -y, 250);
                    invalidate();
                }

                // Released here so the next ACTION_DOWN obtains a fresh tracker.
                if (vTracker != null) {
                    vTracker.recycle();
                }
                vTracker = null;

                break;
            default:
        }

        return super.onTouchEvent(event);
    }

    public void setFinishListener(ScrollFinishListener finishListener) {
        mFinishListener = finishListener;
    }

    public interface ScrollFinishListener {
        /**
         * Receives the current downward offset in pixels. finished() is called at most once per
         * release, when isFinish is true or the fling is fast enough.
         */
        boolean isFinish(float y);

        void finished();
    }
}

/*
 * Collapses a header view (found by id weather_vp) by scrolling the whole layout vertically as a
 * nested-scrolling parent of a child list. onMeasure makes the layout taller by the header height
 * minus the bottom bar height, so scrolling by the header height hides the header while the rest
 * still fills the space. onNestedPreScroll consumes drag distance until the header is fully hidden
 * or fully shown. onNestedPreFling records velocity and claims flings while the header is partly
 * visible. onStopNestedScroll then snaps to hidden or shown through the OverScroller, whose
 * animation computeScroll applies frame by frame; scrollY stays between 0 (header shown) and the
 * header height (hidden).
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.valrerix.smarthome.R;

public class NestedScrollingLinearLayout extends LinearLayout implements NestedScrollingParent {
    public static final String TAG = "Parent";
    public View mHeaderView;
    public int mHeaderHeight;
    public NestedScrollingParentHelper mNestedScrollingParentHelper;

    /**
     * Velocity of the last fling from onNestedPreFling; only its sign is read, in
     * onStopNestedScroll.
     */
    public float mVelocityY = 0;
    public OverScroller mScroller;

    /**
     * Set by onNestedPreFling and cleared by every onNestedPreScroll, so at stop it is true only
     * if the fling came after the last drag step.
     */
    public boolean mIsFling = false;

    public NestedScrollingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        mScroller = new OverScroller(getContext());

    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // True while a startScroll animation runs; each frame applies its current Y and
        // invalidates to get the next frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();

        }
    }

    @Override
    public int getNestedScrollAxes() {
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

    /**
     * 天气页面隐藏
     */
    public void hiddenWeatherView() {
        int scrollY = getScrollY();
        // Snaps only when less than half the header is scrolled away, e.g. header 400 and scrollY
        // 150 animates up by 250 to 400; at scrollY 250 nothing happens.
        if (scrollY < mHeaderHeight / 2) {
            mScroller.startScroll(0, scrollY, 0, mHeaderHeight - scrollY);//从当前位置向上滑动
            invalidate();
        }
    }

    public boolean isHeaderShow() {
        int scrollY = getScrollY();
        // True while any part of the header is visible, that is scrollY is below the header
        // height.
        return scrollY < mHeaderHeight;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onMeasure reads this view's height, so the inflated layout must contain a view with this
        // id.
        mHeaderView = findViewById(R.id.weather_vp);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: header 400, first-pass height 1000, bar 150 gives 1250, which the second
        // measure forces exactly.
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        int tabHeight = (int) getResources().getDimension(R.dimen.hy_main_bottom_bar_height);
        int height = mHeaderHeight + getMeasuredHeight() - tabHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // A new gesture stops a running snap so the finger continues from the current position.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {// 返回true，表示列表能处理touch事件
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    //处理滑动事件，如果方法方法不处理，消耗值为0
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int scrollY = getScrollY();
        int height = mHeaderView.getHeight();
        mIsFling = false;
        // Example for an upward drag: header 400, scrollY 350, dy 80 gives remain 50, so 50 is
        // consumed and scrollY reaches 400; the other 30 is left for the child.
        if (dy > 0) {//上滑需要判断
            if (scrollY < height) {
                int remain = height - scrollY;
                if (remain <= dy) {
                    dy = remain;
                }
                consumed[1] = dy;
                this.scrollBy(0, dy);
                invalidate();
            } else {
                // Header already hidden: nothing is consumed and scrollY is pinned at the header
                // height.
                consumed[1] = 0;
                this.scrollTo(0, height);
            }
        } else {//下滑由子View先进行处理，处理不完在交由父View处理
            // While the child can still scroll toward its top, it takes the whole downward drag
            // and the header stays hidden.
            if (target.canScrollVertically(dy)) {//目标View（如Recyclerview）手指所处点之下是否有可显示的view
                consumed[1] = 0;
                return;
            }
            if (scrollY > 0) {
                // max is the negative distance back to 0, e.g. scrollY 30 and dy -80 clamp dy to
                // -30, ending at scrollY 0.
                int max = -scrollY;
                if (dy <= max) {
                    dy = max;
                }
                consumed[1] = dy;
                this.scrollBy(0, dy);
                invalidate();
            } else {
                consumed[1] = 0;
                this.scrollTo(0, 0);
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onStopNestedScroll(View child) {
        mNestedScrollingParentHelper.onStopNestedScroll(child);

        int scrollY = getScrollY();
        int height = mHeaderView.getHeight();
        // After a fling only the direction counts: positive velocity hides the header, otherwise
        // it is shown, whatever the partial position.
        if (mIsFling) {
            if (mVelocityY > 0) {
                if (scrollY < height) {
                    mScroller.startScroll(0, scrollY, 0, height - scrollY);
                    invalidate();
                }
            } else {
                if (scrollY < height) {
                    mScroller.startScroll(0, scrollY, 0, -scrollY);
                    invalidate();
                }
            }
        } else if (scrollY > 0 && scrollY < height) {

            // A drag ending midway snaps by position: with height 400, scrollY 250 hides (animate
            // 150) and 150 shows (animate -150).
            if (scrollY > height * 1.f / 2) {
                mScroller.startScroll(0, scrollY, 0, height - scrollY);
                invalidate();
            } else {
                mScroller.startScroll(0, scrollY, 0, -scrollY);
                invalidate();
            }
        }
    }


    /**
     * 快速滑动事件之前一个事件，可以根据velocityY的大小方向进行scrollY更新
     *
     * @return true 表示父View消耗此次fling事件
     */
    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        int scrollY = getScrollY();
        int height = mHeaderView.getHeight();
        mVelocityY = velocityY;
        mIsFling = true;
        // Both branches claim the fling whenever the header is not fully hidden, so the child does
        // not fling and onStopNestedScroll animates instead; once hidden, the child flings
        // normally.
        if (velocityY > 0) {//手指由下往上，头部隐藏，只要没有完全隐藏，就消耗。
            if (scrollY < height) {
                return true;
            }
        } else {//手指由上往下，只要头部没有完全隐藏，就消耗。
            if (scrollY < height) {
                return true;
            }
        }
        return false;
    }

}

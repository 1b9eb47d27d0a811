/*
 * Collapses and reopens a header (the descendant with id header_view) by scrolling this layout
 * itself as a nested-scrolling parent. Upward scrolling is taken here until scrollY equals the
 * header height; downward scrolling goes to the child first and only then reopens the header. When
 * a gesture ends, an OverScroller settles scrollY to 0 or to the header height, by fling direction
 * for flings and by the half-hidden point otherwise, and computeScroll steps that animation.
 * mIsFling and mVelocityY carry the fling state from onNestedPreFling to onStopNestedScroll.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.valrerix.smarthome.R;

public class ExpansionLinearLayout extends LinearLayout implements NestedScrollingParent {
    public static final String TAG = "Parent";
    /**
     * Must be found by id header_view after inflation; measuring and every scroll callback
     * dereference it.
     */
    public View mHeaderView;
    public int mHeaderHeight;
    public NestedScrollingParentHelper mNestedScrollingParentHelper;// NestedScrollingParent的辅助类
    public OverScroller mScroller;//滚动辅助类
    public boolean mIsFling = false;//是否是Fling
    public float mVelocityY;//Y轴方向的速度
    //1.Header和Content放在实现了NestedScrollingParent的LinearLayout中
    //2.初始化
    public ExpansionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        mScroller = new OverScroller(getContext());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //3.获取mHeaderView,用于后期确定Header的边界
        mHeaderView = findViewById(R.id.header_view);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //4.子View测量(Header + Content)
        // 确保Content的尺寸==剩余尺寸
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        // The second pass measures with an exact height of own height plus header, so the content
        // still fills the viewport once the header is scrolled away, e.g. 800 + 200 → 1000 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight() + mHeaderHeight, MeasureSpec.EXACTLY));
    }

    //5.拦截滚动事件并分发给子View
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        if (!mScroller.isFinished()) {//如果还没滚动停止则立马停止动画
            mScroller.abortAnimation();
        }
        //实现NestedScrollingParent的方法,系统就会回调
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;

    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        //实现嵌套滚动机制StartNestedScroll和StopNestedScroll回调方法
        mNestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        //scrollY表示父容器的偏移量
        int scrollY = getScrollY();
        int headerViewHeight = mHeaderView.getHeight();
        mIsFling = false;//Fling属性设置为false
        if (dy > 0) {//往上滑
            if (scrollY < headerViewHeight) {//当父容器的偏移量小于Header的Y轴长度,优先父View消耗滚动距离
                // Consumes at most what is left to collapse: with scrollY 150, header 200 and dy
                // 80, it consumes 50.
                consumed[1] = (headerViewHeight - scrollY) > dy ? dy : headerViewHeight - scrollY;
                scrollBy(0, consumed[1]);
                invalidate();
            } else {//父容器不需要消耗滚动距离
                consumed[1] = 0;
                // Pins scrollY at the header height once the header is fully collapsed.
                scrollTo(0, headerViewHeight);
            }
        } else {//往下滑
            // A negative dy asks whether the child can still scroll up toward its own top.
            if (target.canScrollVertically(dy)) {//子View优先消耗滚动距离
                consumed[1] = 0;
            } else {//当没有子View需要消耗滚动距离的时候,父View消耗滚动距离
                if (scrollY > 0) {
                    // Takes the larger of −scrollY and dy, so with scrollY 30 and dy −50 it
                    // consumes −30 and lands at 0.
                    consumed[1] = -scrollY > dy ? -scrollY : dy;
                    scrollBy(0, consumed[1]);
                    invalidate();
                } else {//scrollY<=0
                    consumed[1] = 0;
                    scrollTo(0, 0);
                }
            }
        }
    }


    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        //scrollY表示父容器的偏移量
        int scrollY = getScrollY();
        int headerViewHeight = mHeaderView.getHeight();
        mVelocityY = velocityY;
        mIsFling = true;//Fling属性设置为true,在onStopNestedScroll中判断
        if (velocityY > 0.0f) {//手指向上滑
            // Both directions return true while the header is not fully collapsed, taking the
            // fling from the child; the actual settling runs later in onStopNestedScroll.
            return scrollY < headerViewHeight;
        } else {
            return scrollY < headerViewHeight;
        }
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Post-fling velocity is never consumed.
        return false;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View child) {
        //实现嵌套滚动机制StartNestedScroll和StopNestedScroll回调方法
        mNestedScrollingParentHelper.onStopNestedScroll(child);
        //scrollY表示父容器的偏移量
        int scrollY = getScrollY();
        int headerViewHeight = mHeaderView.getHeight();
        // mIsFling is cleared by every onNestedPreScroll, so it holds only if a pre-fling was the
        // last event before the stop.
        if (mIsFling) {//是fling产生的滚动
            if (mVelocityY > 0.0f) {//手指向上滑
                if (scrollY < headerViewHeight) {
                    mScroller.startScroll(0, scrollY, 0, headerViewHeight - scrollY);
                    invalidate();
                }
            } else {//手指向下滑
                if (scrollY < headerViewHeight) {
                    mScroller.startScroll(0, scrollY, 0, -scrollY);
                    invalidate();
                }
            }
        } else {
            if (scrollY > 0 && scrollY < headerViewHeight) {
                // Settles to the nearer end: with header 200 and scrollY 120, more than half is
                // hidden, so it scrolls 80 further to collapse.
                if (scrollY > 1.0f * headerViewHeight / 2.0f) {
                    mScroller.startScroll(0, scrollY, 0, headerViewHeight - scrollY);
                    invalidate();
                } else {
                    mScroller.startScroll(0, scrollY, 0, -scrollY);
                    invalidate();
                }
            }
        }
    }

    //6.Fling滚动事件处理
    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves scrollY to the scroller's current value and requests another frame
        // until the scroller finishes.
        if (mScroller.computeScrollOffset()) {//还没有停止
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports the axes recorded by the helper in onNestedScrollAccepted, cleared again by
        // onStopNestedScroll.
        return mNestedScrollingParentHelper.getNestedScrollAxes();
    }

}

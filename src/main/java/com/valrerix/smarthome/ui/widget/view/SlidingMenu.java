/*
 * A two-child ViewGroup. Child 0 is a menu laid out just left of the visible area, mMenuWidth
 * wide. Child 1 is content filling the group. Opening scrolls the whole group to scrollX =
 * -mMenuWidth over 500 ms, which brings the menu into view; computeScroll steps the Scroller each
 * frame. Touches are intercepted when they go down on the menu_handler_ll view, or when a drag
 * beyond touch slop is mostly horizontal. onTouchEvent consumes such gestures without moving
 * anything, so the menu moves only through toggleMenu.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.valrerix.smarthome.R;

public class SlidingMenu extends ViewGroup {

    public ViewConfiguration viewConfiguration;

    public int mScaledTouchSlopDistance;
    public int mScaledMinimumFlingVelocity;
    public VelocityTracker mVelocityTracker;

    public ViewGroup mMenu;
    public ViewGroup mContent;
    public View mHandler;
    public View.OnClickListener mOnHandlerClickListener;
    public Scroller mScroller;

    public boolean isOpen;
    public float mMenuRatio; // 菜单宽度比率
    public boolean mMenuRatioEnable; //  测量菜单宽度是否使用mMenuRatio
    public int mMenuWidth;


    public SlidingMenu(Context context) {
        this(context, null, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ratio defaults to 0.3. A fixed width (default 100 px) is read only when the ratio is
        // disabled; otherwise onMeasure derives the width.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LeftMenuAttr);
        mMenuRatio = typedArray.getFloat(R.styleable.LeftMenuAttr_menuRatio, 0.3F);
        mMenuRatioEnable = typedArray.getBoolean(R.styleable.LeftMenuAttr_menuRatioEnable, true);
        if (!mMenuRatioEnable) {
            mMenuWidth = typedArray.getDimensionPixelOffset(R.styleable.LeftMenuAttr_menuWidth, 100);
        }
        typedArray.recycle();
        viewConfiguration = ViewConfiguration.get(getContext());
        // Stores the slop squared so it can be compared with squared distances without a square
        // root; a slop of 8 gives 64.
        mScaledTouchSlopDistance = viewConfiguration.getScaledTouchSlop() * viewConfiguration.getScaledTouchSlop();
        mScaledMinimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mScroller = new Scroller(context);
        isOpen = false;

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mHandler = findViewById(R.id.menu_handler_ll);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are read at each measure; both must be ViewGroups or the cast throws.
        mMenu = (ViewGroup) getChildAt(0);
        mContent = (ViewGroup) getChildAt(1);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mContentWidth = width;
        // With AT_MOST, the content is measured with a 0 spec (UNSPECIFIED, size 0) and its
        // natural width becomes this group's width.
        if (mode == MeasureSpec.AT_MOST) {
            mContent.measure(0, 0);
            width = mContent.getMeasuredWidth();
            mContentWidth = width;

        }

        if (mMenuRatioEnable) {
            // For example 1080 px of content at ratio 0.3 gives a 324 px menu.
            mMenuWidth = (int) (mContentWidth * mMenuRatio);
        }

        // The menu gets an exact width. The content is measured with the parent's original spec,
        // while this group reports mContentWidth.
        measureChild(mMenu, MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mContentWidth, height);

    }

    public int mContentWidth;


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The menu's right edge is at x = 0, so it stays out of view until scrollX goes negative.
        mMenu.layout(-mMenuWidth, 0, 0, getHeight());
        mContent.layout(0, 0, mContentWidth, getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so an intercepted gesture keeps arriving here and is
        // swallowed.
        event.getAction();
        return true;

    }

    public int mLastY;
    public int mLastX;
    public boolean mIsClick = false;
    public boolean intercept = false;
    public int mLastYIntercept;
    public int mLastXIntercept;

    /**
     * 滑动拦截
     * 1.滑动事件处理
     * 2.points.x,points.y在handlerView上
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base result is ignored; the intercept field alone decides.
        super.onInterceptTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                mLastX = x;
                mLastY = y;
                mLastXIntercept = x;
                mLastYIntercept = y;
                // Builds the handler's bounds in screen coordinates from its size and on-screen
                // position, to match the raw event coordinates.
                Rect rect = new Rect();
                mHandler.getDrawingRect(rect);
                final int width = rect.width();
                final int height = rect.height();
                final int[] locations = new int[2];
                mHandler.getLocationOnScreen(locations);
                rect.left = locations[0];
                rect.top = locations[1];
                rect.right = locations[0] + width;
                rect.bottom = locations[1] + height;
                // A down on the handler is intercepted at once, so the handler's own children
                // never get that gesture.
                if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    mIsClick = true;
                    intercept = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int xscreen = (int) ev.getX();
                // Deltas are measured from the down point, not from the previous move; for example
                // 6 px right and 6 px down gives 72, which exceeds a squared slop of 64.
                int deltaX = xscreen - mLastXIntercept;
                int deltaY = (int) ev.getY() - mLastYIntercept;
                int delta = deltaX * deltaX + deltaY * deltaY;
                if (delta > mScaledTouchSlopDistance){
                    // A mostly horizontal drag is taken here; a mostly vertical one is left to the
                    // children. Past the slop, the gesture is no longer a click.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        intercept = true;
                    }else {
                        intercept = false;
                    }
                    mIsClick = false;
                }
                break;
            default:
                break;
        }

        // The flag keeps its last value through later moves and is reset only on the next
        // ACTION_DOWN.
        return intercept;

    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    private void closeMenu() {
        int scrollX = getScrollX();
        // Scrolls from wherever the group is back to scrollX 0.
        mScroller.startScroll(scrollX, (0), -scrollX, 0, 500);
        invalidate();
        isOpen = false;
    }

    private void openMenu() {
        int scrollX = getScrollX();
        // Targets scrollX = -mMenuWidth; from 0 with a 324 px menu, dx is -324.
        mScroller.startScroll(scrollX, (0), -mMenuWidth - scrollX, 0, 500);
        invalidate();
        isOpen = true;
    }

    /**
     * isOpen flips as the animation starts, not when it ends, and the listener receives the new
     * state.
     */
    public void toggleMenu() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }

        notifyListener(isOpen);
    }

    public boolean isOpen() {
        return isOpen ;
    }

    /**
     * 获取手指滑动速度
     */
    private VelocityTracker getVelocityTracker() {
        // Created lazily and reused until recycleVelocityTracker clears, recycles and nulls it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public SlidingMenu.OnStatusListener mOnStatusListener;

    private void notifyListener(boolean isOpen) {
        if (mOnStatusListener != null){
            mOnStatusListener.changed(isOpen);
        }
    }

    public void setOnStatusListener(OnStatusListener onStatusListener) {
        mOnStatusListener = onStatusListener;
    }

    public void setOnHandlerClickListener(View.OnClickListener onHandlerClickListener) {
        mOnHandlerClickListener = onHandlerClickListener;
    }

    public interface OnStatusListener {
        void changed(boolean opened);
    }
}

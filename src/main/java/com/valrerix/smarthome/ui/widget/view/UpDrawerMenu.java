/*
 * Stacks a sliding menu over a full-size content view and lets a vertical drag pull the menu up to
 * cover the content or push it back below the bottom edge. The menu's top edge holds the slide
 * state: 0 means fully open, and the view's height means fully closed. Drags move it directly in
 * onTouchEvent; on release, velocity and distance decide whether openMenu or closeMenu starts a
 * 300 ms Scroller animation that computeScroll applies frame by frame. Both paths report a 0-to-1
 * progress, and a finished animation reports opened or closed to the status listener.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

public class UpDrawerMenu extends ViewGroup {

	public boolean isOpen = false;// 是否打开
	public ViewGroup mMenu;// 底部的菜单栏
	public ViewGroup mContent;// 顶部的内容view
	public Scroller mScroller;// Scroller帮助类
	public VelocityTracker mVelocityTracker;// 测速
	public int mStartY;// 初始y坐标
	public int mGlobalStartY;//最初的y坐标
	public int mTouchSlop;
	public int mScaledMinimumFlingVelocity;//用于判断是否为快速滑动

	/**
	 * Set on each animated frame and cleared once computeScroll has checked for the end states, so
	 * the status listener is only consulted after an animation frame.
	 */
	public boolean isScrolerFinish = false;// 滚动是否完成
	/**
	 * False while a finger drags the menu, so computeScroll does not report opened or closed for a
	 * position reached by hand.
	 */
	public boolean isNormalFinish = true;//是否为正常状态，如果为正常，则计算高度

	public boolean intercept = false;

	public UpDrawerMenu(Context context) {
		this(context, null);
	}

	public UpDrawerMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpDrawerMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// Both values are scaled for screen density: the slop is the travel before a move counts
		// as a drag, and the fling velocity is in pixels per second.
		mTouchSlop = configuration.getScaledTouchSlop();
		mScaledMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	private VelocityTracker getVelocityTracker(){
		if(mVelocityTracker==null){
			mVelocityTracker = VelocityTracker.obtain();
		}
		return mVelocityTracker;
	}

	private void recycleVelocityTracker(){
		if(mVelocityTracker!=null){
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker=null;
		}
	}
	public void closeMenu() {
		isOpen = false;
		// Animates the top from where it is now down to the menu height, e.g. top 200 of height
		// 800 scrolls by +600.
		mScroller.startScroll(0, mMenu.getTop(), 0, mMenu.getHeight()
				- mMenu.getTop(), 300);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// The Scroller yields the wanted absolute top; offsetting by the difference moves the menu
		// there without a layout pass, and postInvalidate requests the next frame.
		if (mScroller.computeScrollOffset()) {
			int currY = mScroller.getCurrY();
			int translationY = currY - mMenu.getTop();
			ViewCompat.offsetTopAndBottom(mMenu, translationY);
			postInvalidate();
			notifyProgress();
			isScrolerFinish = true;
		}
		// Fires only on a frame whose top lands exactly on 0 or the full height, which for a
		// finished open or close is its last frame.
		if (isScrolerFinish && isNormalFinish) {
			if (mMenu.getTop() == 0) {
				if (mStatusListener != null) {
					mStatusListener.opened();
				}
			} else if (mMenu.getTop() == mMenu.getHeight()) {
				if (mStatusListener != null) {
					mStatusListener.closed();
				}
			}
			isScrolerFinish = false;
		}
	}

	/**
	 * 查找包含该坐标的最上层子View
	 */
	public View findTopChildUnder(int x, int y) {
		// Walks from the last child, which is drawn on top, and returns null when no child
		// contains the point.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void notifyProgress() {
		if (mProgressListener != null) {
			// Fraction of the menu showing, e.g. height 1000 and top 250 give 0.75; 0 is closed
			// and 1 is open.
			float progress = (float)(mMenu.getHeight() - mMenu.getTop()) * 1f/ mMenu.getHeight();
			mProgressListener.onProgress(progress);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Requires at least two child ViewGroups: index 0 is the content, and index 1, drawn above
		// it, is the menu.
		mMenu = (ViewGroup) (this.getChildAt(1));
		mContent = (ViewGroup) getChildAt(0);
	}

	/**
	 * 重写此方法，当Y方向的移动达到mTouchSlop的数值就拦截，另外在down的时候不拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		intercept = super.onInterceptTouchEvent(event);
		Log.e("updrawer", "action"+event.getAction()+",intercept="+intercept);
		int x = (int) event.getX();
		int y= (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {

				mGlobalStartY = (int) event.getY();
				mInterceptStartY=(int) event.getY();
				intercept = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Only vertical travel counts; past the slop the gesture is taken from the
				// children, and mStartY restarts so the first move in onTouchEvent is measured
				// from here.
				if (Math.abs((int) event.getY() - mInterceptStartY) > mTouchSlop) {
					intercept = true;
					mStartY = (int) event.getY();
				}
				break;
			}
			default:
				break;
		}
		mLastXIntercept=x;
		mLastYIntercept=y;
		return intercept;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		getWidth();
		mContent.getWidth();
		// menu在底部，global在顶部，使用层叠的效果
		mContent.layout(0, 0, getWidth(), getHeight());
		// Any layout pass snaps the menu to a rest position chosen by isOpen: covering the view,
		// or placed one view height lower, directly below it.
		if (isOpen) {
			mMenu.layout(0, 0, getWidth(), getHeight());// 如果是打开全屏
		} else {
			mMenu.layout(0, getHeight(), getWidth(), getHeight() * 2);
		}
	}

	public int mInterceptStartY,mLastXIntercept,mLastYIntercept;
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 测量菜单和内容的宽高
		measureChild(mMenu, widthMeasureSpec, heightMeasureSpec);
		measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getVelocityTracker();
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				isNormalFinish = false;
				mScroller.forceFinished(true);//强制关闭
				mStartY = (int) event.getY();
				Log.e("updrawer", "ACTION_DOWN mStartY="+mStartY+"----------------------------------");
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				isNormalFinish = false;
				mScroller.forceFinished(true);
				int currentY = (int) event.getY();
				// The move since the previous event, because mStartY is reset at the end of every
				// event.
				int dY = (int) (currentY - mStartY);//滑动View
				Log.e("updrawer", "ACTION_MOVE mStartY="+mStartY+",currentY="+currentY+",dY="+dY);
				if (dY < 0) {//向上
					// Clamps the top to the range 0 to menu height, e.g. top 20 with dY -50 moves
					// only -20 and stops at 0.
					if (mMenu.getTop() + dY <= 0) {//大于顶部
						ViewCompat.offsetTopAndBottom(mMenu, -mMenu.getTop());
					} else {//小于顶部
						ViewCompat.offsetTopAndBottom(mMenu, dY);
					}
				} else {//向下
					if (mMenu.getTop() + dY >= mMenu.getHeight()) {
						ViewCompat.offsetTopAndBottom(mMenu, mMenu.getHeight() - mMenu.getTop());
					} else {
						ViewCompat.offsetTopAndBottom(mMenu, dY);
					}
				}
				notifyProgress();
				break;
			}
			case MotionEvent.ACTION_UP: {
				isNormalFinish = true;
				mVelocityTracker.computeCurrentVelocity(1000);//计算每秒的手势速度
				float yVelocity=mVelocityTracker.getYVelocity();
				Log.e("updrawer", "ACTION_UP,yVelocity="+yVelocity+",mScaledMinimumFlingVelocity="+mScaledMinimumFlingVelocity);
				recycleVelocityTracker();
				// The whole gesture's travel, measured from the down position that
				// onInterceptTouchEvent stored.
				int dY = (int) (event.getY() - mGlobalStartY);
				// Velocity is negative upward; a fast upward fling opens and a fast downward fling
				// closes, whatever the position.
				if (yVelocity<0&&Math.abs(yVelocity)>mScaledMinimumFlingVelocity) {//超过了最小速度,可以判断向上滑动
					openMenu();//则打开
				}else if (yVelocity>0&&yVelocity>mScaledMinimumFlingVelocity) {//超过了最小速度,可以判断向下滑动
					closeMenu();
				} else if (!isOpen && !(yVelocity<0)) {//如果当前是关闭，并且手势为向下滑（ACTION_MOVE时为滑动，手势up时已停止即将滑动的方向）
					//关闭到打开，向下慢慢滑，速度慢，松手后向下的效果时展开
					if (yVelocity>mScaledMinimumFlingVelocity){//速度较快（此条件永远达不到）
						openMenu();
					}else {
						// A closed menu opens only if more than a third of it shows and the finger
						// ended above its start, e.g. height 900 and top 500 leave 400 > 300
						// showing.
						if (mMenu.getHeight() - mMenu.getTop() > mMenu.getHeight() / 3&&dY<0) {//如果大于整体的1/3
							openMenu();
						} else {
							closeMenu();
						}
					}
				} else {//如果当前打开，并且手势为向上滑（ACTION_MOVE时为滑动，手势up时已停止即将滑动的方向）
					//展开到关闭，向下慢慢滑，速度慢，松手后向下的效果时关闭
					if (mMenu.getTop() > mMenu.getHeight() / 3&&dY>0) {//如果大于整体的1/3（正好反过来）
						closeMenu();
					} else {
						openMenu();
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				isNormalFinish = true;
				recycleVelocityTracker();
				// A cancelled gesture animates back to whichever state isOpen already held.
				if (isOpen) {
					openMenu();
				} else {
					closeMenu();
				}
				break;
			}
			default:
				break;
		}
		// Stored after every event so the next move's delta is relative to this one; returning
		// true claims the whole gesture.
		mStartY = (int) event.getY();
		return true;
	}

	public void openMenu() {
		isOpen = true;
		mScroller.startScroll(0, mMenu.getTop(), 0, -mMenu.getTop(), 300);
		invalidate();
	}

	// ======================设置监听=====start==================
	public void setProgressListener(OnOpenCloseProgressListener progressListener) {
		this.mProgressListener = progressListener;
	}

	public void setStatusListener(OnOpenCloseStatusListener statusListener) {
		this.mStatusListener = statusListener;
	}

	/**
	 * 隐藏和开启状态监听
	 */
	public interface OnOpenCloseStatusListener {
		/**
		 * 当开启的时候执行
		 */
		void opened();

		/**
		 * 当关闭的时候执行
		 */
		void closed();
	}

	public OnOpenCloseStatusListener mStatusListener;

	/**
	 * 开启/隐藏进度监听
	 */
	public interface OnOpenCloseProgressListener {
		/**
		 * 进度监听
		 * @param progress 0到1开启
		 */
		void onProgress(float progress);
	}

	public OnOpenCloseProgressListener mProgressListener;
}

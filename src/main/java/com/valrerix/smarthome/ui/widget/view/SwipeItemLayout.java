/*
 * Shows a row's first child at full width and lines its other children up beyond the right edge,
 * then opens or closes by scrolling its own content: scrollX 0 is closed and menuWidth is fully
 * open. menuWidth is summed on each measure and bounds every move. Animated moves start the
 * Scroller and invalidate, and computeScroll applies each frame.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item whose first child is its content and whose other children are buttons laid out to
 * its right, hidden. Swiping the item left reveals them (it snaps open past half their width, or
 * closed); a tap elsewhere closes it. OnSwipeItemTouchListener, added to the RecyclerView, hands
 * the swipes to the item under the finger and keeps one item open at a time.
 */
public class SwipeItemLayout extends ViewGroup {

    public final Scroller scroller;
    public int menuWidth;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (i == 0) {
                // The content is forced to the row's exact width; its measured height becomes the
                // row's height, and the height stays 0 when the content is gone.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Buttons may be as wide as they need, up to the row width, and are stretched to the
            // content's height; their widths add up to menuWidth, e.g. 150 + 200 = 350.
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children sit side by side from x 0: in a 1080 px row, buttons of 150 and 200 span
            // 1080-1230 and 1230-1430, hidden until the content scrolls.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, getMeasuredHeight());
            left += width;
        }
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Moves the content by dx (positive: towards open), within closed and fully open. */
    public void moveBy(int dx) {
        // Clamped to 0..menuWidth: with menuWidth 350, scrollX 300 and dx 80, the row stops at
        // 350.
        int x = Math.max(0, Math.min(menuWidth, getScrollX() + dx));
        scrollTo(x, 0);
    }

    public void open() {
        // Animates over 250 ms from the current offset to menuWidth; invalidate leads to
        // computeScroll, which moves the content.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, 250);
        invalidate();
    }

    public void smoothClose() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        invalidate();
    }

    public void close() {
        // Stops any running animation first, otherwise computeScroll would carry on moving the row
        // after the jump.
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /** Snaps open when more than half the buttons show, else closed. */
    public void settle() {
        // With menuWidth 350, a release at 176 opens and one at 175 closes.
        if (getScrollX() > menuWidth / 2) {
            open();
        } else {
            smoothClose();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /** Hands horizontal drags in a RecyclerView to the SwipeItemLayout under the finger. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        public final int touchSlop;
        /**
         * captured is the item under the current gesture's down event; opened is the one left open
         * after the last release.
         */
        public SwipeItemLayout captured;
        public SwipeItemLayout opened;
        public float downX, downY, lastX;
        public boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A gesture starting outside any row, or on a row with no SwipeItemLayout,
                    // leaves captured null and is never handled here.
                    captured = child == null ? null : findSwipeItem(child);
                    // A touch anywhere but the open item closes it and takes the whole gesture, so
                    // that touch does not also reach the rows.
                    if (opened != null && opened != captured) {
                        opened.smoothClose();
                        opened = null;
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // A swipe starts only once the finger has passed the slop and moved more
                    // sideways than up or down; vertical moves are left to the list's scrolling.
                    if (captured != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                default:
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (captured == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // lastX minus the new x is positive when the finger moves left, which opens
                    // the row.
                    captured.moveBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    captured.settle();
                    // settle only starts the animation, so scrollX still holds the released
                    // position and the same half-width test picks the item that is opening.
                    opened = captured.getScrollX() > captured.menuWidth / 2 ? captured : null;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}

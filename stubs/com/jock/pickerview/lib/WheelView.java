// Stand-in for the outside picker library's wheel (not served by the registry): a vertical wheel
// of items, the one in the middle selected, with an optional label after it. Dragging scrolls it,
// a fling keeps it turning (the app's g.h.a.scroll tasks), and it settles on an item and reports it.
package com.jock.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import g.h.a.adapter.WheelAdapter;
import g.h.a.listener.OnWheelItemSelectedListener;
import g.h.a.scroll.FlingListener;
import g.h.a.scroll.FlingTask;
import g.h.a.scroll.ScrollHandler;
import g.h.a.scroll.ScrollStopTask;
import g.h.a.scroll.SelectedItemRunnable;

/**
 * A vertical picker wheel whose position is kept in totalScrollY, a pixel offset from
 * initPosition, with itemHeight equal to textSize times lineSpacingMultiplier. Dragging adds each
 * move's distance to that offset, clamped between the first and last item unless isLoop is set.
 * onDraw lays the items out around the middle from that offset. getCurrentItem rounds the offset
 * to whole items (itemHeight 80 and totalScrollY 130 give 2 items), then wraps the index when
 * isLoop is set and clamps it otherwise. On a release without a fling, smoothScroll cancels the
 * wheel's current future and schedules a ScrollStopTask toward the nearest item on the executor
 * that all wheels share; scrollBy does the same with a FlingTask. onItemSelected posts the
 * listener's report 200 ms later through the view.
 */
public class WheelView extends View {

    public enum Action {
        CLICK, FLING, DAGGLE
    }

    public static final int VISIBLE_ITEMS = 7;

    public ScrollHandler handler;
    public GestureDetector gestureDetector;
    public OnWheelItemSelectedListener onItemSelectedListener;
    public WheelAdapter adapter;
    public String label;
    public boolean isLoop = true;
    public float itemHeight;
    public float lineSpacingMultiplier = 2.0f;
    public int initPosition;
    public int totalScrollY;
    public int selectedItem;
    public int preCurrentIndex;
    public float textSize;
    public int textColorOut = 0xffa8a8a8;
    public int textColorCenter = 0xff2a2a2a;
    public int dividerColor = 0xffd5d5d5;

    public Paint paintOuterText;
    public Paint paintCenterText;
    public Paint paintIndicator;

    // one daemon thread for all wheels, so an idle wheel holds no thread and none keeps the process alive
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "wheel-scroll");
        thread.setDaemon(true);
        return thread;
    });
    public ScheduledFuture<?> future;
    public float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 20 * context.getResources().getDisplayMetrics().scaledDensity;
        handler = new ScrollHandler(this);
        gestureDetector = new GestureDetector(context, new FlingListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(dividerColor);
        applyTextSize();
    }

    private void applyTextSize() {
        paintOuterText.setTextSize(textSize);
        paintOuterText.setColor(textColorOut);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setColor(textColorCenter);
        itemHeight = textSize * lineSpacingMultiplier;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = size * getContext().getResources().getDisplayMetrics().scaledDensity;
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            applyTextSize();
            invalidate();
        }
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        paintCenterText.setColor(color);
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        paintOuterText.setColor(color);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        paintIndicator.setColor(color);
    }

    public final void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        initPosition = Math.max(0, Math.min(initPosition, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final void setCurrentItem(int currentItem) {
        selectedItem = currentItem;
        initPosition = currentItem;
        totalScrollY = 0;
        invalidate();
    }

    /** The item at the middle of the wheel. */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int offset = Math.round(totalScrollY / itemHeight);
        int index = initPosition + offset;
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        selectedItem = index;
        return index;
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Turns the wheel on with the fling's speed (px/s) until it slows down and settles. */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles the wheel on the nearest item. */
    public void smoothScroll(Action action) {
        cancelFuture();
        int offset = 0;
        if (action == Action.FLING || action == Action.DAGGLE) {
            offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            if (offset > itemHeight / 2.0F) {
                offset = (int) (itemHeight - offset);
            } else {
                offset = -offset;
            }
        }
        future = executor.scheduleWithFixedDelay(new ScrollStopTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Called once the wheel stands still: tells the listener the selected item. */
    public final void onItemSelected() {
        if (onItemSelectedListener != null) {
            postDelayed(new SelectedItemRunnable(this), 200L);
        }
    }

    public String getContentText(Object item) {
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        int offsetItems = (int) Math.floor(totalScrollY / itemHeight);
        float remainder = totalScrollY - offsetItems * itemHeight;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + offsetItems + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            float y = centerY + i * itemHeight - remainder;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenterText : paintOuterText;
            if (center && label != null) {
                text = text + label;
            }
            float x = (getWidth() - paint.measureText(text)) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float topLimit = -initPosition * itemHeight;
                    float bottomLimit = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(topLimit, Math.min(bottomLimit, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!fling) {
                    smoothScroll(Action.DAGGLE);
                }
                break;
        }
        return true;
    }
}

/* Stand-in for the calendar view library (outside UI library, not served by any registry): a month grid of days between a first and a last month. A sideways fling turns the month (the pager listener hears {year, month}); tapping a day tells the single-choice listener. setStartEndDate(start, end) sets the months ("yyyy.M"), setInitDate(init) the month shown first, init() builds it, today() goes to today's month. */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.util.Calendar;

/**
 * This stub draws one month at a time in a GridLayout and turns it by a sideways fling, while the
 * library's CalendarView is a ViewPager of month pages.
 */
public class CalendarView extends LinearLayout {

    public int[] start = {1900, 1, 1};
    public int[] end = {2049, 12, 31};
    public int[] shown;
    public OnPagerChangeListener pagerChangeListener;
    public OnSingleChooseListener singleChooseListener;
    public final GridLayout grid;
    public final GestureDetector gestureDetector;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.getInstance();
        shown = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1};
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    turn(velocityX < 0 ? 1 : -1);
                    return true;
                }
                return false;
            }
        });
    }

    public CalendarView setStartEndDate(String startMonth, String endMonth) {
        start = CalendarUtil.strToArray(startMonth);
        end = CalendarUtil.strToArray(endMonth);
        return this;
    }

    public CalendarView setInitDate(String initMonth) {
        int[] init = CalendarUtil.strToArray(initMonth);
        shown = new int[]{init[0], init[1]};
        return this;
    }

    public void init() {
        render();
    }

    /** Goes to today's month. */
    public void today() {
        Calendar today = Calendar.getInstance();
        show(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    /** Turns by this many months, within the first and last months. */
    public void turn(int months) {
        int index = shown[0] * 12 + shown[1] - 1 + months;
        show(index / 12, index % 12 + 1);
    }

    public void show(int year, int month) {
        int index = year * 12 + month - 1;
        int first = start[0] * 12 + start[1] - 1;
        int last = end[0] * 12 + end[1] - 1;
        if (index < first || index > last) {
            return;
        }
        shown = new int[]{year, month};
        render();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    public int[] getShownMonth() {
        return shown.clone();
    }

    public void render() {
        grid.removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(shown[0], shown[1] - 1, 1);
        int leading = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cell = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < leading; i++) {
            grid.addView(dayView("", cell));
        }
        for (int day = 1; day <= days; day++) {
            TextView view = dayView(String.valueOf(day), cell);
            final int chosen = day;
            view.setOnClickListener(v -> {
                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, new DateBean(shown[0], shown[1], chosen));
                }
            });
            grid.addView(view);
        }
    }

    private TextView dayView(String text, int size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}

/*
 * Wraps a calendar library view in a dialog pinned to the bottom of the screen. The constructor
 * inflates the layout, binds the container, a date label, the CalendarView and a today button to
 * public fields, and sets the content. It then places the window at the bottom and makes it full
 * width. Callers configure the calendar and the button through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.othershe.calendarview.weiget.CalendarView;

import com.valrerix.smarthome.R;

public class CalendarDialog extends PriorityDialog {
    public View mRootView;
    public LinearLayout calendarLl;
    public TextView tvDate;
    public CalendarView calendar;
    public Button toDay;

    public LinearLayout getCalendarLl() {
        return calendarLl;
    }

    public TextView getTvDate() {
        return tvDate;
    }

    public CalendarView getCalendar() {
        return calendar;
    }

    public Button getToDay() {
        return toDay;
    }

    public CalendarDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_historical_video_calendar,
                null, false);
        calendarLl = mRootView.findViewById(R.id.calendar_ll);
        tvDate = mRootView.findViewById(R.id.tv_date);
        calendar = mRootView.findViewById(R.id.calendar);
        toDay = mRootView.findViewById(R.id.to_day);
        setContentView(mRootView);
        // Uses setGravity with BOTTOM instead of setCenterGravity, so the dialog rises from the
        // bottom edge.
        setGravity(Gravity.BOTTOM);
        Window window = getWindow();
        // Width becomes MATCH_PARENT and height WRAP_CONTENT, so the sheet spans the screen but is
        // only as tall as the calendar; with no window this is skipped.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}

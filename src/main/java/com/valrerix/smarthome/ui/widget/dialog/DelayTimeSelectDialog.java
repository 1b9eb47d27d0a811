/*
 * A bottom-sheet picker with hour and minute wheels, a title, and cancel and sure texts. The
 * constructor binds each view once and then sizes the window to full width at the bottom of the
 * screen. The wheels are not configured here. Their ranges, their adapters and reading the
 * selected time are left to the caller through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;

public class DelayTimeSelectDialog extends PriorityDialog {
    public View mRootView;
    public TextView cancelBtn;
    public TextView titleTv;
    /**
     * timeLl is bound but has no getter, so callers can reach it only through the public field.
     */
    public LinearLayout timeLl;
    public WheelView hourNp;
    public WheelView minuteNp;
    public TextView sureBtn;

    /**
     * widgetPriority is passed through unchanged as the base class's priority argument.
     */
    public DelayTimeSelectDialog(@NonNull BaseActivity activity, int widgetPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, widgetPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_scene_task_select_delay_time_layout, null, false);
        cancelBtn = mRootView.findViewById(R.id.cancel_btn);
        titleTv = mRootView.findViewById(R.id.title_tv);
        timeLl = mRootView.findViewById(R.id.time_ll);
        hourNp = mRootView.findViewById(R.id.hour_np);
        minuteNp = mRootView.findViewById(R.id.minute_np);
        sureBtn = mRootView.findViewById(R.id.sure_btn);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public WheelView getHourNp() {
        return hourNp;
    }

    public WheelView getMinuteNp() {
        return minuteNp;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

    /**
     * Returns the title TextView itself, not its text.
     */
    public TextView getTitle() {
        return titleTv;
    }
}

/*
 * Inflates the layout for choosing a timer type and finds its two radio buttons and its cancel and
 * confirm texts. It then shows that layout as a full-width dialog pinned to the bottom of the
 * screen. The views are public fields, also returned by getters, so callers attach their own click
 * handlers and read which radio button is checked.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.R;

/**
 * Bottom dialog that asks which kind of timer to add: a time slot or an interval. It holds no
 * click behaviour of its own; the caller wires the buttons.
 */
public class TimerTaskAddDialog extends Dialog {
    public View mRootView;
    public RadioButton timeSlopRb;
    public RadioButton timeIntervalRb;
    public TextView cancelBtn;
    public TextView sureBtn;

    public TimerTaskAddDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Inflated with no parent and not attached, so the layout becomes the dialog's content
        // only through setContentView below.
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_timer_task_add, null, false);
        timeSlopRb = mRootView.findViewById(R.id.time_slop_rb);
        timeIntervalRb = mRootView.findViewById(R.id.time_interval_rb);
        cancelBtn = mRootView.findViewById(R.id.cancel_tv);
        sureBtn = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        // getWindow can return null, so the bottom placement and full width are only applied when
        // a window exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

    public RadioButton getTimeSlopRb() {
        return timeSlopRb;
    }
}

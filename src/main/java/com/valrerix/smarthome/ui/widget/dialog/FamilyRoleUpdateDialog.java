/*
 * A centered notice dialog with a title, a message, a timer text and an ok text; it spans the full
 * width apart from 50 pixels of padding on each side. The constructor binds the views and styles
 * the window. Filling the text, updating timerTv and handling the ok tap are left to the caller
 * through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class FamilyRoleUpdateDialog extends PriorityDialog {
    public View mRootView;
    public TextView titleTv;
    public TextView msgTv;
    public TextView timerTv;
    public TextView okTv;

    /**
     * priority is forwarded unchanged to the base class constructor.
     */
    public FamilyRoleUpdateDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_role_update_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        timerTv = mRootView.findViewById(R.id.timer_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        // When getWindow returns null, the animation and the inset sizing are both skipped.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(50, 0, 50, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    public TextView getOkTv() {
        return okTv;
    }

    /**
     * Only the view is returned; nothing here updates its text over time.
     */
    public TextView getTimerTv() {
        return timerTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}

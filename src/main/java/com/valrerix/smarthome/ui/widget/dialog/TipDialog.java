/*
 * Inflates the tip layout into a PriorityDialog that uses the full-screen dialog style, and
 * centres it. The title, message and button views are kept in public fields with getters, so the
 * caller sets their texts and the button's action.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

/**
 * Centred tip with a title, a message and one button; the caller sets the texts and what the
 * button does.
 */
public class TipDialog extends PriorityDialog {

    public View mRootView;
    public TextView titleTv;
    public TextView msgTv;
    public TextView okTv;

    /**
     * uiPriority is passed unchanged to PriorityDialog along with the activity.
     */
    public TipDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        // Inflated with no parent, then set as the content once its views have been found.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_tip_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        setCenterGravity();
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    public TextView getOkTv() {
        return okTv;
    }
}

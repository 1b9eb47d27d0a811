/*
 * Builds a centered confirmation dialog with a title, a message, a password field and cancel and
 * ok buttons. The constructor only binds the views and sets the content, so callers set the texts,
 * read the password and attach both click listeners through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class GatewayDelConfirmDialog extends PriorityDialog {

    public View mRootView;
    public TextView titleTv;
    public TextView msgTv;
    public KeyboardEditText pwdEt;
    public TextView cancelTv;
    public TextView okTv;

    public GatewayDelConfirmDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_gateway_del_confirm_layout, null, false);

        titleTv = mRootView.findViewById(R.id.title_tv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        pwdEt = mRootView.findViewById(R.id.pwd_et);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);

        // The content view is set first, so every bound field already belongs to the dialog when
        // setCenterGravity runs.
        setContentView(mRootView);
        setCenterGravity();
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    public TextView getOkTv() {
        return okTv;
    }

    /**
     * Nothing in this class reads the password field; the caller must take its text itself,
     * typically in the ok button handler.
     */
    public KeyboardEditText getPwdEt() {
        return pwdEt;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}

/*
 * Builds a centered dialog with a title, a message, positive and negative buttons, an agreement
 * checkbox and a protocol text. The constructor binds the views, and the caller wires all
 * behaviour through the getters. setMsgText and setTitleText are shortcuts for filling the two
 * labels.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class LoginPriorityDialog extends PriorityDialog {

    public View mRootView;
    public TextView titleTv;
    public TextView msgTv;
    public TextView bt_positive;
    public TextView bt_negative;
    public CheckBox mUserProtocolAgreeCb;
    public TextView protoTv;

    public LoginPriorityDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_login_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        // The buttons are held as TextView, which any view subclass bound to these ids satisfies.
        bt_positive = mRootView.findViewById(R.id.user_positive);
        bt_negative = mRootView.findViewById(R.id.user_negative);
        mUserProtocolAgreeCb = mRootView.findViewById(R.id.user_protocol);
        protoTv = mRootView.findViewById(R.id.user_protocol_tv);
        setContentView(mRootView);

        setCenterGravity();
    }

    public TextView getBt_negative() {
        return bt_negative;
    }

    public TextView getBt_positive() {
        return bt_positive;
    }

    /**
     * Returns the agreement checkbox bound from user_protocol; the caller reads its checked state.
     */
    public CheckBox getImageButton() {
        return mUserProtocolAgreeCb;
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    public TextView getProtoTv() {
        return protoTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Takes a plain string, while setTitleText below takes a string resource id.
     */
    public void setMsgText(String message) {
        msgTv.setText(message);
    }

    public void setTitleText(int titleId) {
        titleTv.setText(titleId);
    }
}

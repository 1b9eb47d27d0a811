/*
 * Builds the same centered agreement dialog from the same layout as LoginPriorityDialog, but holds
 * the two action views as Button. The constructor binds the title, message, buttons, checkbox and
 * protocol text. The caller attaches all behaviour through the getters and fills the labels with
 * setMsgText and setTitleText.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class LoginPriorityDialog1 extends PriorityDialog {

    public View mRootView;
    public TextView titleTv;
    public TextView msgTv;
    public Button bt_positive;
    public Button bt_negative;
    public CheckBox mUserProtocolAgreeCb;
    public TextView protoTv;

    public LoginPriorityDialog1(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_login_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        // findViewById is generic, so these assignments cast to Button. If the layout declares
        // either id as a plain TextView, construction throws ClassCastException.
        bt_positive = mRootView.findViewById(R.id.user_positive);
        bt_negative = mRootView.findViewById(R.id.user_negative);
        mUserProtocolAgreeCb = mRootView.findViewById(R.id.user_protocol);
        protoTv = mRootView.findViewById(R.id.user_protocol_tv);
        setContentView(mRootView);

        setCenterGravity();
    }

    public Button getBt_negative() {
        return bt_negative;
    }

    public Button getBt_positive() {
        return bt_positive;
    }

    /**
     * Returns the agreement checkbox bound from user_protocol, whose checked state the caller
     * reads.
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

    public void setMsgText(String message) {
        msgTv.setText(message);
    }

    /**
     * Takes a string resource id, while setMsgText above takes a plain string.
     */
    public void setTitleText(int titleId) {
        titleTv.setText(titleId);
    }
}

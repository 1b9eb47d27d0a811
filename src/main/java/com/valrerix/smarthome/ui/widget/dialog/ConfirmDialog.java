/*
 * A centered message dialog with a title and two buttons. The constructor inflates the layout,
 * binds the title, message, cancel and ok text views, installs the root and calls
 * setCenterGravity. Callers fill the text and attach click handlers through the setters, which act
 * on those bound views. Nothing shown here dismisses the dialog when a button is clicked.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class ConfirmDialog extends PriorityDialog {
    public View mRootView;
    public TextView titleTv;
    public TextView msgTv;
    public TextView cancelTv;
    public TextView okTv;

    public ConfirmDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_confirm_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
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

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Replaces any earlier listener on the cancel text; l must call dismiss itself if the click
     * should close the dialog.
     */
    public void setCancelOnClickListener(View.OnClickListener l) {
        cancelTv.setOnClickListener(l);
    }

    public void setCancelText(int resId) {
        this.cancelTv.setText(resId);
    }

    /**
     * A null msgText shows an empty message, because TextView treats null text as empty.
     */
    public void setMsgText(String msgText) {
        this.msgTv.setText(msgText);
    }

    public void setOkOnClickListener(View.OnClickListener l) {
        okTv.setOnClickListener(l);
    }

    public void setOkText(int resId) {
        this.okTv.setText(resId);
    }

    /**
     * visibility is one of View.VISIBLE, INVISIBLE or GONE; GONE also releases the space the ok
     * text took up.
     */
    public void setOkVisibility(int visibility){
        okTv.setVisibility(visibility);
    }

    /**
     * title is a string resource id, not literal text; unlike the message, the title has no String
     * setter here.
     */
    public void setTitleText(int title) {
        this.titleTv.setText(title);
    }
}

/*
 * A centered tip dialog with a content text, a "no more ask" checkbox inside its own row, and
 * cancel and ok texts. The constructor binds these views, installs the root and calls
 * setCenterGravity. Callers wire everything through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class DeviceAddTipDialog extends PriorityDialog {
    public View mRootView;
    public TextView contentTv;
    /**
     * The row and the checkbox are exposed separately, so a tap on the row can toggle the box, or
     * the whole row can be hidden.
     */
    public LinearLayout noMoreAskCbLl;
    public CheckBox noMoreAskCb;
    public TextView cancelTv;
    public TextView okTv;

    public DeviceAddTipDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_add_device_tip, null, false);
        contentTv = mRootView.findViewById(R.id.content_tv);
        noMoreAskCbLl = mRootView.findViewById(R.id.no_more_ask_cb_ll);
        noMoreAskCb = mRootView.findViewById(R.id.no_more_ask_cb);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        setCenterGravity();
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

    /**
     * The checkbox starts in whatever state the layout declares; nothing here reads or stores its
     * value.
     */
    public CheckBox getNoMoreAskCb() {
        return noMoreAskCb;
    }

    public LinearLayout getNoMoreAskCbLl() {
        return noMoreAskCbLl;
    }

    public TextView getOkTv() {
        return okTv;
    }
}

/*
 * Builds a centered tip dialog with a message text, a checkbox in its own container, and cancel
 * and confirm buttons, all exposed for the caller to fill and wire. Unlike the sibling dialogs it
 * sets no window animation or size, leaving those to the style and layout. Its only window change
 * is the recentering through setCenterGravity.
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

public class RoomSelectDialog extends PriorityDialog {

    public View mRootView;

    public TextView contentTv;
    public LinearLayout noMoreAskCbLl;
    public CheckBox noMoreAskCb;
    public TextView cancelTv;
    public TextView okTv;

    public RoomSelectDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.hy_Dialog_Fullscreen, type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_select_room_tip, null, false);
        contentTv = mRootView.findViewById(R.id.content_tv);
        noMoreAskCbLl = mRootView.findViewById(R.id.no_more_ask_cb_ll);
        noMoreAskCb = mRootView.findViewById(R.id.no_more_ask_cb);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        // Runs after setContentView. A null window makes this a no-op inside
        // PriorityDialog.setGravity.
        setCenterGravity();
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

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

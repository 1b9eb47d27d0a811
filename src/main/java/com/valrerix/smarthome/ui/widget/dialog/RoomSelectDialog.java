package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import generated.resources.app.values.AppResources;

/**
 * Confirmation tip with a "don't ask again" checkbox, centred; unlike the others it sets no window
 * animation or size.
 */
public class RoomSelectDialog extends PriorityDialog {

    public View mRootView;

    public TextView contentTv;
    public LinearLayout noMoreAskCbLl;
    public CheckBox noMoreAskCb;
    public TextView cancelTv;
    public TextView okTv;

    public RoomSelectDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, AppResources.StyleRes.hy_Dialog_Fullscreen, type);
        // With a null parent the root's layout params are ignored, so the size comes from the
        // fullscreen style.
        mRootView = LayoutInflater.from(mActivity).inflate(AppResources.LayoutRes.hy_dialog_select_room_tip, null, false);
        contentTv = mRootView.findViewById(AppResources.IdRes.content_tv);
        noMoreAskCbLl = mRootView.findViewById(AppResources.IdRes.no_more_ask_cb_ll);
        noMoreAskCb = mRootView.findViewById(AppResources.IdRes.no_more_ask_cb);
        cancelTv = mRootView.findViewById(AppResources.IdRes.cancel_tv);
        okTv = mRootView.findViewById(AppResources.IdRes.ok_tv);
        setContentView(mRootView);
        // Called after setContentView; it only sets gravity and does nothing if the window is
        // null.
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

/*
 * Shows an alarm confirmation dialog with an icon, a message, family, floor, room and time texts,
 * and cancel and ok buttons. The constructor inflates the layout, binds each view into a public
 * field, sets it as content and then styles the window. Callers fill in the texts through the
 * getters and attach handlers with the listener setters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class AlarmConfirmDialog extends PriorityDialog {
    public View mRootView;
    public ImageView msgIv;
    public TextView msgTv;
    public TextView familyTv;
    public TextView floorTv;
    public TextView roomTv;
    public TextView timeTv;
    public TextView cancelTv;
    public TextView okTv;

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getFamilyTv() {
        return familyTv;
    }

    public TextView getFloorTv() {
        return floorTv;
    }

    public ImageView getMsgIv() {
        return msgIv;
    }

    public TextView getMsgTv() {
        return msgTv;
    }

    public TextView getOkTv() {
        return okTv;
    }

    public TextView getRoomTv() {
        return roomTv;
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    public AlarmConfirmDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_alarm_confirm_layout,
                null, false);
        msgIv = mRootView.findViewById(R.id.msg_iv);
        msgTv = mRootView.findViewById(R.id.msg_tv);
        familyTv = mRootView.findViewById(R.id.family_tv);
        floorTv = mRootView.findViewById(R.id.floor_tv);
        roomTv = mRootView.findViewById(R.id.room_tv);
        timeTv = mRootView.findViewById(R.id.time_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        Window window = getWindow();
        // When there is no window, the animation, gravity, padding and size are all left
        // unchanged.
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.CENTER);
            // A decor padding of 50 on the left and right keeps the full-width window off the
            // screen edges; these are raw pixels, not dp.
            window.getDecorView().setPadding(50,0,50,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The changed attributes take effect only once they are written back, giving
            // MATCH_PARENT width and WRAP_CONTENT height.
            window.setAttributes(lp);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener onClickListener) {
        cancelTv.setOnClickListener(onClickListener);
    }
    public void setOkOnClickListener(View.OnClickListener onClickListener) {
        okTv.setOnClickListener(onClickListener);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE, for example, leaves the cancel button as the
     * only action.
     */
    public void setOkVisibility(int visibility) {
        okTv.setVisibility(visibility);
    }

}

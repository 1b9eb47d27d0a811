/*
 * Builds a bottom sheet with hour and minute WheelViews inside a LinearLayout, plus a close image,
 * a title and a confirm text, all found once from one layout in the constructor. Neither wheel is
 * given items here, and nothing links the two, so each is configured and read on its own by the
 * caller. Unlike TempSelectDialog, it binds no cancel view. The window spans the full width with
 * wrap-content height.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;

public class TimeSelectDialog extends PriorityDialog{

    public View mRootView;

    public ImageView closeBtn;

    public TextView titleTv;


    /**
     * This container around the wheels is exposed only as a public field, because no getter
     * returns it.
     */
    public LinearLayout timeLl;

    public WheelView  hourNp;

    public WheelView minuteNp;

    public TextView sureBtn;




    public TimeSelectDialog(@NonNull BaseActivity context, int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_scene_task_select_time_layout,null,false);
        closeBtn =  mRootView.findViewById(R.id.close_btn);
        titleTv =  mRootView.findViewById(R.id.title_tv);
        timeLl =  mRootView.findViewById(R.id.time_ll);
        // Both wheels must be WheelView elements in this layout, or these assignments throw
        // ClassCastException.
        hourNp =  mRootView.findViewById(R.id.hour_np);
        minuteNp =  mRootView.findViewById(R.id.minute_np);
        sureBtn =  mRootView.findViewById(R.id.sure_btn);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    /**
     * Named getTitle but returns the title TextView, as in TempSelectDialog.
     */
    public TextView getTitle() {
        return titleTv;
    }

    public WheelView getHourNp() {
        return hourNp;
    }

    public WheelView getMinuteNp() {
        return minuteNp;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

}

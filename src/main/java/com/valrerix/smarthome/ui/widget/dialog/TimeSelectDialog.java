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

import generated.smarthome.app.resources.AppResources;

/**
 * Bottom sheet for choosing a time, with hour and minute wheels. It closes through closeBtn and
 * has no cancel text button.
 */
public class TimeSelectDialog extends PriorityDialog{

    public View mRootView;

    public ImageView closeBtn;

    public TextView titleTv;


    public LinearLayout timeLl;

    public WheelView  hourNp;

    public WheelView minuteNp;

    public TextView sureBtn;




    public TimeSelectDialog(@NonNull BaseActivity context, int priority) {
        super(context, AppResources.StyleRes.hy_Dialog_Fullscreen,priority);
        // A null parent drops the XML root layout params, so the window attributes set the size.
        mRootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hy_dialog_scene_task_select_time_layout,null,false);
        closeBtn =  mRootView.findViewById(AppResources.IdRes.close_btn);
        titleTv =  mRootView.findViewById(AppResources.IdRes.title_tv);
        timeLl =  mRootView.findViewById(AppResources.IdRes.time_ll);
        hourNp =  mRootView.findViewById(AppResources.IdRes.hour_np);
        minuteNp =  mRootView.findViewById(AppResources.IdRes.minute_np);
        sureBtn =  mRootView.findViewById(AppResources.IdRes.sure_btn);
        // Every lookup comes before setContentView, and a missing id leaves that field null.
        setContentView(mRootView);
        Window window = getWindow();
        // When the window is null, the theme's default gravity and size remain.
        if (window != null) {
            window.setWindowAnimations(AppResources.StyleRes.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height wraps the content, so hiding timeLl shrinks the sheet.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public TextView getTitle() {
        return titleTv;
    }

    public WheelView getHourNp() {
        return hourNp;
    }

    /**
     * This returns the minute wheel, minuteNp. Its name differs from getHourNp.
     */
    public WheelView getMinute() {
        return minuteNp;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

}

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
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import generated.smarthome.app.resources.AppResources;

/**
 * Dialog for renaming a tag. It has the same controls as the add-tag dialog but sits centered
 * instead of at the bottom.
 */
public class TagNameModifyDialog extends PriorityDialog{

    public View mRootView;

    public KeyboardEditText nameEt;

    public ImageView inputDeleteIv;

    public TextView titleTv;

    public TextView cancelTv;

    public TextView sureTv;

    public ImageView closeIv;

    public TextView outLengthTv;

    public TagNameModifyDialog(@NonNull BaseActivity context, int priority) {
        super(context, AppResources.StyleRes.hy_Dialog_Fullscreen,priority);
        // A null parent drops the XML root layout params, so the window attributes set the size.
        mRootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hy_dialog_tag_name_modify_layout,null,false);
        nameEt = mRootView.findViewById(AppResources.IdRes.name_et);
        inputDeleteIv = mRootView.findViewById(AppResources.IdRes.input_delete_btn);
        titleTv = mRootView.findViewById(AppResources.IdRes.title_tv);
        cancelTv = mRootView.findViewById(AppResources.IdRes.cancel_btn);
        sureTv = mRootView.findViewById(AppResources.IdRes.sure_btn);
        closeIv = mRootView.findViewById(AppResources.IdRes.close_btn);
        outLengthTv = mRootView.findViewById(AppResources.IdRes.out_length_tv);
        // Every lookup comes before setContentView, and a missing id leaves that field null.
        setContentView(mRootView);
        Window window = getWindow();
        // When the window is null, the theme's default gravity and size remain.
        if (window != null) {
            window.setWindowAnimations(AppResources.StyleRes.hy_dialog_anim_style);
            window.setGravity(Gravity.CENTER);//使dialog在Center
            // The side padding of 16 is raw pixels, not dp, so the visible margin shrinks as
            // screen density goes up.
            window.getDecorView().setPadding(16, 0, 16, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // With a centered dialog and WRAP_CONTENT height, the dialog grows evenly upward and
            // downward as content is added.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public KeyboardEditText getNameEt() {
        return nameEt;
    }

    public ImageView getInputDeleteIv() {
        return inputDeleteIv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }

    public ImageView getCloseIv() {
        return closeIv;
    }

    public TextView getOutLengthTv() {
        return outLengthTv;
    }
}

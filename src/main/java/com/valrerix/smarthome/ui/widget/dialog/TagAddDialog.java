/*
 * Builds a bottom-anchored input dialog with a KeyboardEditText, an input_delete_btn image, a
 * title, cancel, confirm and close controls, and an out_length_tv text. Every view is found once
 * in the constructor from one layout and then exposed through public fields and getters. Input
 * handling and button actions are left to callers. The edge-to-edge dialogs here use zero side
 * padding, but this window keeps 16 px on each side.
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
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;

public class TagAddDialog extends PriorityDialog{

    public View mRootView;

    /**
     * The field is typed as KeyboardEditText, so the layout's name_et element must be that class,
     * or the assignment in the constructor throws ClassCastException at runtime.
     */
    public KeyboardEditText nameEt;

    public ImageView inputDeleteIv;

    public TextView titleTv;

    public TextView cancelTv;

    public TextView sureTv;

    public ImageView closeIv;

    public TextView outLengthTv;

    public TagAddDialog(@NonNull BaseActivity context, int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_add_tag_layout,null,false);
        nameEt = mRootView.findViewById(R.id.name_et);
        inputDeleteIv = mRootView.findViewById(R.id.input_delete_btn);
        titleTv = mRootView.findViewById(R.id.title_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);
        closeIv = mRootView.findViewById(R.id.close_btn);
        outLengthTv = mRootView.findViewById(R.id.out_length_tv);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            // setPadding takes raw pixels, so the 16 is not scaled by density. It is about 16 dp
            // on a 1x screen but only about 5.3 dp on a 3x screen.
            window.getDecorView().setPadding(16, 0, 16, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With MATCH_PARENT width, the content fills the window minus 16 px per side, for
            // example roughly 1080 - 32 = 1048 px on a 1080 px wide screen.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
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

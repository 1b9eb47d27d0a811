/*
 * Builds a centred input dialog with the same views and ids as TagAddDialog, but from its own
 * layout file. The views are a KeyboardEditText, an input_delete_btn image, a title, cancel,
 * confirm and close controls, and an out_length_tv text. They are resolved once in the constructor
 * and exposed through public fields and getters, and callers fill the name and handle every
 * action. The window spans the width with 16 px side padding and wraps its height.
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
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        // Because these ids match TagAddDialog's, both layouts must keep all seven ids for the
        // lookups below to return views rather than null.
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_tag_name_modify_layout,null,false);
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
            // Gravity.CENTER instead of BOTTOM is the only window setting that differs from
            // TagAddDialog; animation, padding, width and height are the same.
            window.setGravity(Gravity.CENTER);//使dialog在Center
            // The padding is in raw pixels, so 16 px shrinks to about 5.3 dp on a 3x density
            // screen, and the visible side margin varies by device.
            window.getDecorView().setPadding(16, 0, 16, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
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

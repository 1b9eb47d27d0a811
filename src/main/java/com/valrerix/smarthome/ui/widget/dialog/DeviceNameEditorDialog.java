/*
 * A bottom-sheet name editor. It holds a text field with a clear icon and a label for names that
 * are too long, a ViewPager, a default icon and label, tips, a title, and cancel and sure texts.
 * The constructor uses DialogActivityTheme rather than hy_Dialog_Fullscreen, binds each view once,
 * sets the root as content and pins the window full width to the bottom. All behaviour, including
 * what the pager shows and any length check, is left to callers through the getters.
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
import androidx.viewpager.widget.ViewPager;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;

public class DeviceNameEditorDialog extends PriorityDialog {
    public View mRootView;
    public KeyboardEditText nameEt;
    public ImageView inputDeleteIv;
    public TextView outLengthTv;
    public ViewPager viewPager;
    public TextView cancelTv;
    public TextView sureTv;
    public TextView tipsTv;
    public ImageView defaultIv;
    public TextView defaultTv;
    public TextView titleTv;


    public DeviceNameEditorDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.DialogActivityTheme, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_device_name_editor_select_layout, null, false);
        nameEt = mRootView.findViewById(R.id.name_et);
        // Some fields are bound from ids that differ from their names, for example cancelTv from
        // cancel_btn and inputDeleteIv from input_delete_btn, so the layout must keep those ids.
        inputDeleteIv = mRootView.findViewById(R.id.input_delete_btn);
        viewPager = mRootView.findViewById(R.id.viewPager);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);
        tipsTv = mRootView.findViewById(R.id.tips_tv);
        defaultIv = mRootView.findViewById(R.id.default_iv);
        defaultTv = mRootView.findViewById(R.id.default_tv);
        titleTv = mRootView.findViewById(R.id.title_tv);
        outLengthTv = mRootView.findViewById(R.id.out_length_tv);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            // No side padding, so with MATCH_PARENT width the sheet spans the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public ImageView getDefaultIv() {
        return defaultIv;
    }

    public TextView getDefaultTv() {
        return defaultTv;
    }

    public ImageView getInputDeleteIv() {
        return inputDeleteIv;
    }

    /**
     * Returns the ViewPager even though the method is named getListView.
     */
    public ViewPager getListView() {
        return viewPager;
    }

    public KeyboardEditText getNameEt() {
        return nameEt;
    }

    /**
     * The label is only bound here; showing it when the name is too long is up to the caller.
     */
    public TextView getOutLengthTv() {
        return outLengthTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }

    public TextView getTipsTv() {
        return tipsTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}

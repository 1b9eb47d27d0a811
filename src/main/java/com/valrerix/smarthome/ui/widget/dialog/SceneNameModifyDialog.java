/*
 * Builds a bottom sheet for editing a scene name, with an input field, a clear button, a
 * ViewPager, cancel and confirm buttons, and a text view named outLengthTv. It follows the same
 * inflate, look up and size sequence as the other dialogs here but uses DialogActivityTheme as its
 * style. What the ViewPager's pages hold and how the input is checked are left to the caller
 * through the getters.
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

public class SceneNameModifyDialog extends PriorityDialog {

    public View mRootView;
    public KeyboardEditText nameEt;
    public ImageView inputDeleteIv;
    public ViewPager viewPager;
    public TextView cancelTv;
    public TextView sureTv;
    public TextView outLengthTv;

    /**
     * The type passes straight to PriorityDialog, which stores it for type() and registers this
     * dialog with mActivity before the layout exists.
     */
    public SceneNameModifyDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.DialogActivityTheme, type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_scene_name_modify_layout, null, false);
        nameEt = mRootView.findViewById(R.id.scene_name_et);
        inputDeleteIv = mRootView.findViewById(R.id.input_delete_btn);
        viewPager = mRootView.findViewById(R.id.viewPager);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);
        outLengthTv = mRootView.findViewById(R.id.out_length_tv);
        // Set only after every field is looked up from mRootView, so the fields do not depend on
        // the dialog's own view lookup.
        setContentView(mRootView);
        Window window = getWindow();
        if(window!=null){//设置dialog动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            // Bottom gravity, full width and content height keep the sheet attached to the screen
            // bottom, with no decor padding on any side.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public ImageView getInputDeleteIv() {
        return inputDeleteIv;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public KeyboardEditText getNameEt() {
        return nameEt;
    }

    public TextView getOutLengthTv() {
        return outLengthTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }

}

/*
 * Builds a full-width sheet anchored to the bottom of the screen from one inflated layout. It
 * exposes the sheet's list, its three add rows and its close and add icons to the caller, which
 * does all the wiring. The constructor inflates the layout, looks up each child once, installs the
 * root as content and then adjusts the window. The getters only hand back the references captured
 * there, which are the same objects as the public fields.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class CommonUseDialog extends PriorityDialog {
    public View mRootView;
    public RecyclerView tag_rl;
    public LinearLayout deviceLl;
    public LinearLayout sceneLl;
    public LinearLayout groupLl;
    public ImageView closeBtn;
    public ImageView addBtn;


    public CommonUseDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        // Inflated with a null parent, so the root's own layout params are dropped; the window
        // attributes set below supply the width and height instead.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_common_use_add_layout, null, false);
        closeBtn = mRootView.findViewById(R.id.close_btn);
        addBtn = mRootView.findViewById(R.id.add_iv);
        tag_rl = mRootView.findViewById(R.id.tag_rl);
        deviceLl = mRootView.findViewById(R.id.device_add_ll);
        sceneLl = mRootView.findViewById(R.id.scene_add_ll);
        groupLl = mRootView.findViewById(R.id.group_add_ll);
        setContentView(mRootView);
        // getWindow can return null; in that case the animation, gravity, padding and sizing steps
        // are all skipped.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding together with MATCH_PARENT width lets the sheet touch both side
            // edges of the screen at the bottom.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public RecyclerView getTag_rl() {
        return tag_rl;
    }

    public LinearLayout getDeviceLl() {
        return deviceLl;
    }

    public LinearLayout getSceneLl() {
        return sceneLl;
    }

    public LinearLayout getGroupLl() {
        return groupLl;
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public ImageView getAddBtn() {
        return addBtn;
    }
}

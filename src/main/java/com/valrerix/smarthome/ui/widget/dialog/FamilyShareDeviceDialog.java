/*
 * A bottom-sheet chooser with two options, each a LinearLayout row holding a RadioButton, placed
 * inside the view bound as radioGroup. It also has a close icon and a sure text. The constructor
 * binds each view once, installs the root and anchors the window full width at the bottom with no
 * padding. Selection logic and confirming the choice are left to callers through the getters,
 * which return the same objects as the public fields.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.MyRadioGroup;

import com.valrerix.smarthome.R;

public class FamilyShareDeviceDialog extends PriorityDialog {

    public View mRootView;
    public MyRadioGroup radioGroup;
    /**
     * Rows and buttons are exposed separately, so a caller can make a tap anywhere on a row select
     * that row's button.
     */
    public LinearLayout controlLl;
    public RadioButton controlRb;
    public LinearLayout visibleLl;
    public RadioButton visibleRb;
    public TextView sureBtn;
    public ImageView closeIv;

    public FamilyShareDeviceDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_family_share_device, null, false);
        // closeIv is bound from the close_btn id, so the layout must keep that id for the close
        // icon.
        closeIv = mRootView.findViewById(R.id.close_btn);
        radioGroup = mRootView.findViewById(R.id.radio_group);
        controlLl = mRootView.findViewById(R.id.control_ll);
        controlRb = mRootView.findViewById(R.id.control_rb);
        visibleLl = mRootView.findViewById(R.id.visible_ll);
        visibleRb = mRootView.findViewById(R.id.visible_rb);
        sureBtn = mRootView.findViewById(R.id.sure_btn);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding with MATCH_PARENT width lets the sheet reach both side edges of
            // the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public ImageView getCloseIv() {
        return closeIv;
    }

    public LinearLayout getControlLl() {
        return controlLl;
    }

    public RadioButton getControlRb() {
        return controlRb;
    }

    public MyRadioGroup getRadioGroup() {
        return radioGroup;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

    public LinearLayout getVisibleLl() {
        return visibleLl;
    }

    public RadioButton getVisibleRb() {
        return visibleRb;
    }
}

/*
 * Builds a bottom sheet for picking one of four rights levels with radio buttons inside a
 * MyRadioGroup. It also holds a container named controlLl, a close image and a confirm button. The
 * constructor inflates the layout, fills the public view fields and sizes the window. setCheckedId
 * maps a numeric level to the button to check, and the caller reads the choice and handles the
 * confirm through the getters.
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

public class RightsSelectDialog extends PriorityDialog {

    public View mRootView;
    public ImageView closeIv;
    public MyRadioGroup radioGroup;
    public RadioButton visibleRb;
    public RadioButton inVisibleRb;
    public LinearLayout controlLl;
    public RadioButton controlRb;
    public RadioButton editRb;
    public TextView sureBtn;

    public RightsSelectDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.hy_Dialog_Fullscreen,type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_rights_select_layout, null, false);
        closeIv = mRootView.findViewById(R.id.close_btn);
        radioGroup = mRootView.findViewById(R.id.radio_group);
        visibleRb = mRootView.findViewById(R.id.visible_rb);
        inVisibleRb = mRootView.findViewById(R.id.invisible_rb);
        controlLl = mRootView.findViewById(R.id.control_ll);
        controlRb = mRootView.findViewById(R.id.control_rb);
        editRb = mRootView.findViewById(R.id.edit_rb);
        sureBtn = mRootView.findViewById(R.id.sure_btn);
        setContentView(mRootView);
        Window window = getWindow();
        if(window!=null){//设置dialog动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding with MATCH_PARENT width and WRAP_CONTENT height makes an
            // edge-to-edge sheet that is only as tall as its radio rows.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    public ImageView getCloseBtn() {
        return closeIv;
    }

    public LinearLayout getControlLl() {
        return controlLl;
    }

    public RadioButton getControlRb() {
        return controlRb;
    }

    public RadioButton getEditRb() {
        return editRb;
    }

    public RadioButton getInVisibleRb() {
        return inVisibleRb;
    }

    public MyRadioGroup getRadioGroup() {
        return radioGroup;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

    public RadioButton getVisibleRb() {
        return visibleRb;
    }

    /**
     * Maps 1 to inVisibleRb, 2 to visibleRb, 3 to controlRb and 4 to editRb, so a call with 3
     * checks controlRb. Any other value, including 0 or negative ones, changes nothing. Only
     * setChecked(true) is called, so clearing the previously checked button is left to the group.
     */
    public void setCheckedId(int tag) {
        if(tag==1){
            inVisibleRb.setChecked(true);
        }else if(tag==2){
            visibleRb.setChecked(true);
        }else if(tag==3){
            controlRb.setChecked(true);
        }else if(tag==4){
            editRb.setChecked(true);
        }
    }
}

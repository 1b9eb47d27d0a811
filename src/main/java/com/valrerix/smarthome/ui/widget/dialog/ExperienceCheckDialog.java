/*
 * A cancelable, centered dialog with a close icon, an update text and an agree checkbox whose row
 * is always made visible. The checkbox starts checked when UserPrefs reports a forced update. The
 * setters attach click and check listeners to the bound views.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import app.prefs.UserPrefs;
import com.valrerix.smarthome.R;

public class ExperienceCheckDialog extends PriorityDialog {
    public View mRootView;
    public ImageView cancelBtn;
    public TextView newUpdateTv;
    public LinearLayout checkBoxLl;
    public CheckBox mAgreeCb;

    public ExperienceCheckDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_experience_check_layout, null, false);
        cancelBtn = mRootView.findViewById(R.id.cancel_btn);
        newUpdateTv = mRootView.findViewById(R.id.new_update_tv);
        checkBoxLl = mRootView.findViewById(R.id.checkbox_ll);
        mAgreeCb = mRootView.findViewById(R.id.agree_cb);
        // This runs before any listener can be attached, so the initial check never reaches a
        // listener set later through setCheckChangeListener.
        if (UserPrefs.getInstance().isForceUpdate()){
            mAgreeCb.setChecked(true);
        }
        setContentView(mRootView);
        setCenterGravity();
        // Lets the back key dismiss the dialog as well.
        setCancelable(true);
        // The checkbox row is shown whatever visibility the layout declares.
        checkBoxLl.setVisibility(View.VISIBLE);
    }

    public void setCancelBtnOnClickListener(View.OnClickListener l) {
        cancelBtn.setOnClickListener(l);
    }

    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener l) {
        mAgreeCb.setOnCheckedChangeListener(l);
    }

    public void setNewUpdateTvOnClickListener(View.OnClickListener l) {
        newUpdateTv.setOnClickListener(l);
    }

}

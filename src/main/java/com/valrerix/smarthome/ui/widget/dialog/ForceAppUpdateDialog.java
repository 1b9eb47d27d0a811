/*
 * Shows the details of an app update in a centered dialog that can be either mandatory or
 * optional. The constructor binds the views and pre-checks the agree box from a stored preference.
 * setAppCheckVersionResult then fills the texts and decides whether the dialog can be cancelled
 * and which controls appear. The three listener setters let the caller react to the two buttons
 * and to the checkbox. setAppCheckVersionResult reads the views bound in the constructor, so it
 * must come after construction.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import app.prefs.UserPrefs;

public class ForceAppUpdateDialog extends PriorityDialog {

    public View mRootView;
    public TextView appNameTv;
    public TextView versionTv;
    public TextView apkSizeTv;
    public TextView updateTimeTv;
    public TextView changLogTv;
    public TextView nextTimeTv;
    public TextView newUpdateTv;
    public LinearLayout checkBoxLl;
    public CheckBox mAgreeCb;

    public ForceAppUpdateDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_force_app_update_layout, null, false);

        appNameTv = mRootView.findViewById(R.id.app_name_tv);
        versionTv = mRootView.findViewById(R.id.version_tv);
        apkSizeTv = mRootView.findViewById(R.id.apk_size_tv);
        updateTimeTv = mRootView.findViewById(R.id.update_time_tv);
        changLogTv = mRootView.findViewById(R.id.chang_log_tv);
        nextTimeTv = mRootView.findViewById(R.id.next_time_tv);
        newUpdateTv = mRootView.findViewById(R.id.new_update_tv);
        checkBoxLl = mRootView.findViewById(R.id.checkbox_ll);
        mAgreeCb = mRootView.findViewById(R.id.agree_cb);

        // The stored flag can only check the box; when it is false, the box keeps the state the
        // layout gives it.
        if (UserPrefs.getInstance().isForceUpdate()){
            mAgreeCb.setChecked(true);
        }
        setContentView(mRootView);
        setCenterGravity();
    }

    public void setNextTimeTvOnClickListener(View.OnClickListener listener) {
        nextTimeTv.setOnClickListener(listener);
    }

    public void setNewUpdateTvOnClickListener(View.OnClickListener listener) {
        newUpdateTv.setOnClickListener(listener);
    }

    public void setAppCheckVersionResult(AppCheckVersionResult appCheckVersionResult) {
        Log.i("info", "Force_upgrade----" + appCheckVersionResult.getForce_upgrade());
        // Any positive flag makes the update mandatory: back presses cannot close the dialog, the
        // later option and the checkbox row are removed, and the update button gets the
        // single-button background. Zero or negative values take the optional branch and restore
        // all three, so one instance can be reused for either kind of result.
        if (appCheckVersionResult.getForce_upgrade() > 0) {
            setCancelable(false);
            nextTimeTv.setVisibility(View.GONE);
            checkBoxLl.setVisibility(View.GONE);
            newUpdateTv.setBackgroundResource(R.drawable.hy_dialog_single_btn_bg_selector);
        } else {
            setCancelable(true);
            checkBoxLl.setVisibility(View.VISIBLE);
            nextTimeTv.setVisibility(View.VISIBLE);
            newUpdateTv.setBackgroundResource(R.drawable.hy_dialog_ok_btn_bg_selector);
        }
        appNameTv.setText(getContext().getText(R.string.hy_app_name));
        versionTv.setText(appCheckVersionResult.getVersion());
        apkSizeTv.setText(Tools.formatFileSize(appCheckVersionResult.getSize()));
        // The value is scaled from seconds to milliseconds. The long literal forces long
        // arithmetic, so 1,700,000,000 becomes 1,700,000,000,000 even if the getter returns an
        // int.
        updateTimeTv.setText(Tools.formatDateTime((appCheckVersionResult.getUpdate_time() * 1000L)));
        changLogTv.setText(appCheckVersionResult.getChanges());
    }

    /**
     * The constructor sets the preset check before any listener exists, so this listener sees only
     * later changes.
     */
    public void setCheckChangeListener(CompoundButton.OnCheckedChangeListener listener){
        mAgreeCb.setOnCheckedChangeListener(listener);
    }
}

/*
 * Dialog that presents an app update: name, version, size, update time and change log, with a
 * next-time button and an update button. The constructor binds the views and centres the dialog.
 * setAppCheckVersionResult copies a version result into the texts. Callers supply the behaviour of
 * both buttons through the two listener setters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.model.http.response.AppCheckVersionResult;
import com.valrerix.smarthome.utils.Tools;

import com.valrerix.smarthome.R;

public class AppUpdateDialog extends PriorityDialog {

    public View mRootView;
    public TextView appNameTv;
    public TextView versionTv;
    public TextView apkSizeTv;
    public TextView updateTimeTv;
    public TextView changLogTv;
    public TextView nextTimeTv;
    public TextView newUpdateTv;

    public AppUpdateDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_app_update_layout,
                null, false);
        appNameTv = mRootView.findViewById(R.id.app_name_tv);
        versionTv = mRootView.findViewById(R.id.version_tv);
        apkSizeTv = mRootView.findViewById(R.id.apk_size_tv);
        updateTimeTv = mRootView.findViewById(R.id.update_time_tv);
        changLogTv = mRootView.findViewById(R.id.chang_log_tv);
        nextTimeTv = mRootView.findViewById(R.id.next_time_tv);
        newUpdateTv = mRootView.findViewById(R.id.new_update_tv);
        setContentView(mRootView);
        setCenterGravity();
    }

    public void setAppCheckVersionResult(AppCheckVersionResult result) {
        // Each call shows the next-time button again and resets the update button's background,
        // undoing any earlier change to either.
        nextTimeTv.setVisibility(View.VISIBLE);
        newUpdateTv.setBackgroundResource(R.drawable.hy_dialog_ok_btn_bg_selector);
        // The app name always comes from resources, not from the result.
        appNameTv.setText(getContext().getText(R.string.hy_app_name));
        versionTv.setText(result.getVersion());
        apkSizeTv.setText(Tools.formatFileSize(result.getSize()));
        // The value is multiplied by 1000 and treated as seconds turned into milliseconds; the
        // 1000L literal keeps the product a long, so 1700000000 becomes 1700000000000 without int
        // overflow.
        updateTimeTv.setText(Tools.formatDateTime(result.getUpdate_time() * 1000L));
        changLogTv.setText(result.getChanges());
    }

    public void setNewUpdateTvOnClickListener(View.OnClickListener onClickListener) {
        newUpdateTv.setOnClickListener(onClickListener);
    }
    public void setNextTimeTvOnClickListener(View.OnClickListener onClickListener) {
        nextTimeTv.setOnClickListener(onClickListener);
    }
}

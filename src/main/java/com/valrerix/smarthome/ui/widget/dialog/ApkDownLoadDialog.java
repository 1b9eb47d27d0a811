/*
 * Dialog with a title, a progress text and a progress bar. The constructor inflates and binds
 * them, then calls setCenterGravity. Callers update the progress views through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class ApkDownLoadDialog extends PriorityDialog {

    public View mRootView;
    public TextView titleTv;
    public TextView progressTv;
    public ProgressBar progressBar;

    public TextView getTitleTv() {
        return titleTv;
    }

    public TextView getProgressTv() {
        return progressTv;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ApkDownLoadDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_apk_download_layout,
                null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        progressTv = mRootView.findViewById(R.id.progress_tv);
        progressBar = mRootView.findViewById(R.id.progress_bar);
        setContentView(mRootView);
        setCenterGravity();
    }
    /**
     * strId is a string resource id, not literal text; TextView resolves it and throws if no such
     * resource exists.
     */
    public void setTitleText(int strId) {
        titleTv.setText(strId);
    }
}

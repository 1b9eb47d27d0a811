/*
 * Bottom selection dialog with a module container, a select text and a cancel text. The
 * constructor inflates the layout, binds the three views to public fields with getters, sets the
 * content and pins the window to the bottom at full width. Callers fill the module container and
 * handle clicks on select and cancel.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class PelteZoPlugModuleSelectDialog extends PriorityDialog {

    public View mRootView;
    public LinearLayout studModuleLl;
    public TextView selectTv;
    public TextView cancelTv;

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getSelectTv() {
        return selectTv;
    }

    public LinearLayout getStudModuleLl() {
        return studModuleLl;
    }

    public PelteZoPlugModuleSelectDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_air_cond_plug_module_select,
                null, false);
        studModuleLl = mRootView.findViewById(R.id.stud_module_ll);
        selectTv = mRootView.findViewById(R.id.select_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        setContentView(mRootView);
        // Bottom gravity, not setCenterGravity, so the dialog rests on the lower edge of the
        // screen.
        setGravity(Gravity.BOTTOM);
        Window window = getWindow();
        // The attributes are changed and written back only when a window exists, giving full width
        // and content height.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}

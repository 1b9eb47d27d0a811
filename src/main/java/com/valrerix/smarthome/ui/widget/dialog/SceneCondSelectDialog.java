/*
 * Builds a bottom sheet that offers three tappable containers, named deviceLl, timeLl and
 * environmentLl, plus a close image. The constructor inflates the layout, fills the public fields
 * and sizes the window to full width and content height. The caller attaches the click handlers
 * through the getters and decides what each option opens.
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

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class SceneCondSelectDialog extends PriorityDialog {

    public View mRootView;
    public ImageView closeBtn;
    public LinearLayout deviceLl;
    public LinearLayout timeLl;
    public LinearLayout environmentLl;

    /**
     * View lookups and window sizing happen once here, so the same instance can be shown again
     * without re-inflating. A null window leaves the style's defaults in place.
     */
    public SceneCondSelectDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.hy_Dialog_Fullscreen, type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_scene_cond_select_layout, null, false);
        closeBtn = mRootView.findViewById(R.id.close_btn);
        deviceLl = mRootView.findViewById(R.id.device_add_ll);
        timeLl = mRootView.findViewById(R.id.time_add_ll);
        environmentLl = mRootView.findViewById(R.id.environment_add_ll);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {//设置dialog动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public LinearLayout getDeviceLl() {
        return deviceLl;
    }

    public LinearLayout getEnvironmentLl() {
        return environmentLl;
    }

    public LinearLayout getTimeLl() {
        return timeLl;
    }
}

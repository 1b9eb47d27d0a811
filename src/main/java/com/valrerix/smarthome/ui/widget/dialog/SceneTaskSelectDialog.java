/*
 * Builds a bottom sheet offering four tappable containers, named batchAddLl, deviceLl, sceneLl and
 * groupLl, plus a close image. The constructor inflates the layout, stores each view in a public
 * field and sizes the window to full width and content height. The caller wires the clicks and the
 * dismissal through the getters.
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

public class SceneTaskSelectDialog extends PriorityDialog {

    public View mRootView;
    public ImageView closeBtn;
    public LinearLayout batchAddLl;
    public LinearLayout deviceLl;
    public LinearLayout sceneLl;
    public LinearLayout groupLl;

    /**
     * Field lookups go through mRootView before setContentView. The window setup is skipped
     * entirely when getWindow returns null, which leaves the style's defaults.
     */
    public SceneTaskSelectDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.hy_Dialog_Fullscreen, type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_scene_task_select_layout, null, false);
        closeBtn = mRootView.findViewById(R.id.close_btn);
        batchAddLl = mRootView.findViewById(R.id.batch_add_ll);
        deviceLl = mRootView.findViewById(R.id.device_add_ll);
        sceneLl = mRootView.findViewById(R.id.scene_add_ll);
        groupLl = mRootView.findViewById(R.id.group_add_ll);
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

    public LinearLayout getBatchAddLl() {
        return batchAddLl;
    }

    public ImageView getCloseBtn() {
        return closeBtn;
    }

    public LinearLayout getDeviceLl() {
        return deviceLl;
    }

    public LinearLayout getGroupLl() {
        return groupLl;
    }

    public LinearLayout getSceneLl() {
        return sceneLl;
    }
}

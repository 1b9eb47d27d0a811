/*
 * Edits a name in a bottom sheet that also holds a list. The constructor inflates the layout,
 * binds the name field, a clear icon, the list and the cancel and confirm controls, then docks the
 * window full width at the bottom. Clearing the field, filling the list and saving are left to
 * callers, who reach every view through the getters.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class GroupNameModifyDialog extends PriorityDialog {

    public View mRootView;
    public KeyboardEditText nameEt;
    public ImageView inputDeleteIv;
    public RecyclerView recyclerView;
    public TextView cancelTv;
    public TextView sureTv;

    public GroupNameModifyDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_group_name_editor_layout, null, false);

        // The name field comes from the scene_name_et id, and cancel and confirm come from
        // cancel_btn and sure_btn, the same ids that FloorSelectDialog looks up in its own layout.
        nameEt = mRootView.findViewById(R.id.scene_name_et);
        inputDeleteIv = mRootView.findViewById(R.id.input_delete_btn);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);

        setContentView(mRootView);

        Window window = getWindow();
        if (window != null) {
            //设置动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            //从底部弹出
            window.setGravity(Gravity.BOTTOM);
            //去掉拥有的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置宽高
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height, with bottom gravity and cleared padding, attach the
            // sheet to the screen's bottom edge.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    /**
     * The clear icon has no listener here, so a caller that wants it to empty the field must wire
     * it to the view from getNameEt.
     */
    public ImageView getInputDeleteIv() {
        return inputDeleteIv;
    }

    /**
     * Returns the field named recyclerView under the name getListView.
     */
    public RecyclerView getListView() {
        return recyclerView;
    }

    public KeyboardEditText getNameEt() {
        return nameEt;
    }

    public TextView getSureTv() {
        return sureTv;
    }
}

/*
 * Builds a bottom sheet that holds a list with cancel and confirm controls. The constructor
 * inflates the layout, keeps the three views in public fields and then places the window. Callers
 * use the getters to fill the list and to attach all click handling, since this class wires none
 * of it.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

/**
 * 楼层选择弹窗
 */
public class FloorSelectDialog extends PriorityDialog {

    public View mRootView;
    public ImageView cancelTv;
    public RecyclerView listView;
    public RelativeLayout sureTv;

    public FloorSelectDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        // Inflating with a null parent and attachToRoot false returns the layout's own root view,
        // which is the view that setContentView installs below.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_floor_select_layout, null, false);

        listView = mRootView.findViewById(R.id.recyclerView);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);

        setContentView(mRootView);

        // The content view is set before the window is styled, and the null check means no styling
        // is applied when no window is available.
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
            // Full width and content height, together with bottom gravity and the cleared decor
            // padding, make the sheet run edge to edge along the bottom of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public ImageView getCancelTv() {
        return cancelTv;
    }

    public RecyclerView getListView() {
        return listView;
    }

    public RelativeLayout getSureTv() {
        return sureTv;
    }
}

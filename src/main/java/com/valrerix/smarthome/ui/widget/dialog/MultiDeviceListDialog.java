/*
 * Builds a centered dialog that shows a titled list in a RecyclerView with a cancel image. The
 * constructor inflates the layout once and exposes the three views through public fields and
 * getters, so the caller fills the list and wires the clicks. The type and the registration with
 * the activity come from the PriorityDialog constructor, which runs before any view here exists.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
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

import com.valrerix.smarthome.R;

public class MultiDeviceListDialog extends PriorityDialog {

    public ImageView cancelTv;
    public TextView listNameTv;
    public RecyclerView listView;
    public View mRootView;

    /**
     * Views are looked up from mRootView before setContentView, so they are usable as soon as the
     * constructor returns. A null window skips only the sizing step and leaves the style's
     * defaults.
     */
    public MultiDeviceListDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.hy_Dialog_Fullscreen, type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_partial_multi_device_list_layout, null, false);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        listNameTv = mRootView.findViewById(R.id.list_name_tv);
        listView = mRootView.findViewById(R.id.recyclerView);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {//设置dialog动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.CENTER);
            // The 20 pixel side padding on the decor view keeps the full-width window from
            // touching the screen edges.
            window.getDecorView().setPadding(20, 0, 20, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            int h = dm.heightPixels / 2;
            // With WRAP_CONTENT the window height follows the list's measured content rather than
            // a fixed share of the screen.
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    public ImageView getCancelBtn() {
        return cancelTv;
    }

    public RecyclerView getListView() {
        return listView;
    }

    public TextView getTitle() {
        return listNameTv;
    }

}

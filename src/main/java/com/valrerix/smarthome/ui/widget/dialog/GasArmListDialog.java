/*
 * Presents a bottom sheet with a title, an add action, a close icon and a list. The constructor
 * inflates the layout, binds these views and docks the window full width at the bottom. Nothing
 * here fills the list or attaches listeners, so the caller owns the adapter and every click
 * through the getters.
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

import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

public class GasArmListDialog extends PriorityDialog {

    public View mRootView;
    public ImageView gasArmCancelTv;
    public TextView listNameTv;
    public TextView gasArmAddTv;
    public RecyclerView gasArmList;

    public GasArmListDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);

        // The inflated root has no parent, so it is exactly the view that setContentView installs.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_partial_com_gas_arm_list_layout, null, false);

        gasArmCancelTv = mRootView.findViewById(R.id.gas_arm_cancel_tv);
        listNameTv = mRootView.findViewById(R.id.list_name_tv);
        gasArmAddTv = mRootView.findViewById(R.id.add_tv);
        gasArmList = mRootView.findViewById(R.id.gas_arm_list);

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
            // Width matches the screen while height follows the content, so the sheet's height
            // tracks what the list and header need.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public RecyclerView getGasArmList() {
        return gasArmList;
    }

    /**
     * Returns the close image as bound; dismissing on tap is left to whatever listener the caller
     * sets.
     */
    public ImageView getCancelBtn(){
        return gasArmCancelTv;
    }

    public TextView getGasArmAddTv() {
        return gasArmAddTv;
    }

    /**
     * Returns the list name label, so the caller can set the heading for whatever the list shows.
     */
    public TextView getTitle(){
        return listNameTv;
    }

}

/*
 * Offers two choice rows and a cancel entry as a bottom sheet. The constructor binds the rows and
 * the cancel text and docks the window across the bottom. None of the views has behaviour of its
 * own, so callers attach every click handler through the getters after construction.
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
import com.valrerix.smarthome.R;
import com.valrerix.smarthome.R;

//绑定网关弹窗
public class GatewayBindingDialog extends PriorityDialog {


    public View mRootView;
    public LinearLayout oneItem;
    public LinearLayout twoItem;
    public TextView cancelTv;


    public GatewayBindingDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        // Inflated without a parent, the layout root becomes the view handed to setContentView
        // below.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_sheet_two_binding_gateway_layout, null, false);

        oneItem = mRootView.findViewById(R.id.binding_gateway_ll);
        twoItem = mRootView.findViewById(R.id.clean_gateway_ll);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);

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
            // Full width plus content height, with bottom gravity and zero decor padding, keeps
            // the sheet flush with both sides of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * getOneItem returns the row bound from binding_gateway_ll and getTwoItem the one from
     * clean_gateway_ll, so which item is which follows those ids.
     */
    public LinearLayout getOneItem() {
        return oneItem;
    }

    public LinearLayout getTwoItem() {
        return twoItem;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

}

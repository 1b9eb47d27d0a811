/*
 * Builds a bottom sheet with a title text, one WheelView and cancel and confirm texts, all found
 * once from one layout in the constructor. The wheel is returned as found, with no items, range or
 * listener set here, so callers configure its contents and wire both buttons. The window is full
 * width and wraps its height.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.jock.pickerview.lib.WheelView;

import com.valrerix.smarthome.R;

/**场景展示温度的弹框*/
public class TempSelectDialog extends PriorityDialog{

    public View mRootView;

    public TextView titleTv;

    public WheelView tempNp;

    public TextView cancelBtn;

    public TextView sureBtn;


    public TempSelectDialog(@NonNull BaseActivity context, int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);

        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_scene_cond_select_temp_layout,null,false);
        titleTv =  mRootView.findViewById(R.id.title_tv);
        // The temp_np element must be a WheelView in the layout, or the implicit cast at this
        // assignment throws ClassCastException.
        tempNp =  mRootView.findViewById(R.id.temp_np);
        cancelBtn =  mRootView.findViewById(R.id.cancel_btn);
        sureBtn =  mRootView.findViewById(R.id.sure_btn);

        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            // Zero decor padding lets the sheet run to both side edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Returns the title TextView itself rather than its text, so callers set the title through it.
     */
    public TextView getTitle() {
        return titleTv;
    }

    public WheelView getTempNp() {
        return tempNp;
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public TextView getSureBtn() {
        return sureBtn;
    }

}

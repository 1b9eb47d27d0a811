/*
 * Builds a bottom action sheet with two item texts and a cancel text, found once from one layout
 * in the constructor and returned by public fields and getters. The window is full width, wraps
 * its content height and uses zero decor padding, so it reaches both screen edges.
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

import com.valrerix.smarthome.R;

public class SheetTwoDialog extends PriorityDialog{

    public View mRootView;

    public TextView oneItem;

    public TextView twoItem;

    public TextView cancelTv;


    public SheetTwoDialog(@NonNull BaseActivity context, int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        // Inflating without a parent means the root's own size attributes are not applied, and the
        // window parameters below supply width and height instead.
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_sheet_two_layout,null,false);
        oneItem =  mRootView.findViewById(R.id.one_item);
        twoItem =  mRootView.findViewById(R.id.two_item);
        cancelTv =  mRootView.findViewById(R.id.cancel_tv);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Attributes are applied once in the constructor, so changing the window size later
            // needs another setAttributes call.
            window.setAttributes(layoutParams);
        }
    }



    public TextView getOneItem() {
        return oneItem;
    }

    public TextView getTwoItem() {
        return twoItem;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }
}

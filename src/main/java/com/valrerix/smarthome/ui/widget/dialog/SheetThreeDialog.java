/*
 * Builds a bottom action sheet with six item texts and a cancel text. Each is looked up once from
 * one layout in the constructor and exposed unchanged through public fields and getters. The items
 * map to the one_item through six_item ids in order, and callers decide which rows to fill, hide
 * or wire to listeners. The window is made full width, wraps its content height and is anchored at
 * the bottom with zero decor padding.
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

public class SheetThreeDialog   extends PriorityDialog  {

    public View mRootView;

    public TextView oneItem;

    public TextView twoItem;

    public TextView threeItem;

    public TextView fourItem;

    public TextView fiveItem;

    public TextView sixItem;

    public TextView cancelTv;

    public SheetThreeDialog(@NonNull BaseActivity context,int priority) {
        // The theme and priority go to PriorityDialog before inflation, and this class keeps no
        // copy of priority.
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_three_sheet_layout,null,false);
        oneItem =  mRootView.findViewById(R.id.one_item);
        twoItem =  mRootView.findViewById(R.id.two_item);
        threeItem =  mRootView.findViewById(R.id.three_item);
        fourItem =  mRootView.findViewById(R.id.four_item);
        fiveItem =  mRootView.findViewById(R.id.five_item);
        sixItem =  mRootView.findViewById(R.id.six_item);
        // Views are looked up before setContentView. This works because findViewById is called on
        // mRootView itself rather than on the dialog, which would need its content set first.
        cancelTv =  mRootView.findViewById(R.id.cancel_tv);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // WRAP_CONTENT lets the sheet's height follow its content, so setting rows to GONE
            // shrinks the sheet.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public TextView getOneItem() {
        return oneItem;
    }

    public TextView getTwoItem() {
        return twoItem;
    }

    public TextView getThreeItem() {
        return threeItem;
    }

    public TextView getFourItem() {
        return fourItem;
    }

    public TextView getFiveItem() {
        return fiveItem;
    }

    public TextView getSixItem() {
        return sixItem;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }
}

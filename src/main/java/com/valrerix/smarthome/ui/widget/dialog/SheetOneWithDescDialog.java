/*
 * Builds a bottom action sheet with two rows, each a LinearLayout wrapping an item text and a
 * description text, plus a cancel text. All seven views are found once in the constructor from a
 * single layout and handed out unchanged by public fields and getters. Any listener or text must
 * be attached by the caller after construction. The window is widened to the screen and wraps its
 * content height.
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

public class SheetOneWithDescDialog  extends PriorityDialog {


    public View mRootView;

    public TextView cancelTv;

    public LinearLayout oneLl;

    public TextView oneItemTv;

    public TextView descTv;

    public  LinearLayout twoLl;

    public TextView twoItemTv;

    public TextView twoDescTv;

    public SheetOneWithDescDialog(@NonNull BaseActivity context,int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);

        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_sheet_on_with_desc,null,false);
        // The cancel text is looked up by cancel_tv, not by the cancel_btn id that
        // SearchSelectDialog and SelectTagDialog use, so the id here must match this layout file.
        cancelTv =  mRootView.findViewById(R.id.cancel_tv);
        oneItemTv =  mRootView.findViewById(R.id.one_item_tv);
        descTv =  mRootView.findViewById(R.id.desc_tv);
        twoItemTv =  mRootView.findViewById(R.id.two_item_tv);
        twoDescTv =  mRootView.findViewById(R.id.two_desc_tv);
        oneLl =  mRootView.findViewById(R.id.one_ll);
        twoLl =  mRootView.findViewById(R.id.two_ll);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            window.getDecorView().setPadding(0, 0, 0, 0);
            // getAttributes returns the window's live parameters. The width and height written
            // next take effect only once they are passed back through setAttributes below.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }


    public TextView getCancelTv() {
        return cancelTv;
    }

    public LinearLayout getOneLl() {
        return oneLl;
    }

    public TextView getOneItemTv() {
        return oneItemTv;
    }

    public TextView getDescTv() {
        return descTv;
    }

    public LinearLayout getTwoLl() {
        return twoLl;
    }

    public TextView getTwoItemTv() {
        return twoItemTv;
    }

    public TextView getTwoDescTv() {
        return twoDescTv;
    }
}

/*
 * Shows a bottom sheet holding one RecyclerView plus cancel and confirm texts. All three are found
 * once in the constructor and exposed through public fields and getters for callers to fill and
 * wire. The window spans the full width and wraps its content height.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class SelectTagDialog  extends PriorityDialog {

    public View mRootView;

    public TextView cancelTv;

    public TextView sureTv;

    public RecyclerView recyclerView;

    public SelectTagDialog(@NonNull BaseActivity context,int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_select_tag_layout,null,false);
        cancelTv =  mRootView.findViewById(R.id.cancel_btn);
        sureTv =  mRootView.findViewById(R.id.sure_btn);
        // The RecyclerView gets no layout manager here, so whoever sets the adapter must also set
        // one, or no items are laid out.
        recyclerView =  mRootView.findViewById(R.id.recyclerView);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            // Zero decor padding removes the window's default inset, so the sheet touches both
            // side edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Changes to the params returned by getAttributes reach the window only once they are
            // passed back through setAttributes.
            window.setAttributes(layoutParams);
        }
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

}

/*
 * Builds a bottom sheet with a close image and two row containers, each holding an item text and a
 * description text, all looked up once from one layout in the constructor. Callers reach the views
 * through public fields or getters to set text, visibility and click handling, because the dialog
 * attaches no listeners itself. The window is made full width with wrap-content height and uses
 * the hy_dialog_anim_style animation.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;

import com.valrerix.smarthome.R;

public class ShareFamilyDescDialog extends PriorityDialog{

    public View mRootView;

    public ImageView closeIv;

    public TextView oneItemTv;

    public TextView  oneDescTv;

    public TextView twoItemTv;

    public TextView twoDescTv;

    /**
     * Row containers sit apart from their inner texts, so a whole row can be hidden or made
     * clickable through one view.
     */
    public LinearLayout oneLl;

    public LinearLayout twoLl;

    public ShareFamilyDescDialog(@NonNull BaseActivity context,int priority) {
        super(context, R.style.hy_Dialog_Fullscreen,priority);
        mRootView = LayoutInflater.from(context).inflate(R.layout.hy_dialog_share_family_desc,null,false);
        // Every lookup runs on the freshly inflated root, and an id absent from this layout leaves
        // its field null.
        closeIv =  mRootView.findViewById(R.id.close_btn);
        oneItemTv =  mRootView.findViewById(R.id.one_item_tv);
        oneDescTv =  mRootView.findViewById(R.id.one_desc_tv);
        twoItemTv =  mRootView.findViewById(R.id.two_item_tv);
        twoDescTv =  mRootView.findViewById(R.id.two_desc_tv);
        oneLl =  mRootView.findViewById(R.id.one_ll);
        twoLl =  mRootView.findViewById(R.id.two_ll);
        setContentView(mRootView);
        // Window set-up follows setContentView. If getWindow returns null, the animation,
        // placement and size steps are all skipped.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.BOTTOM);//使dialog在底部
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

    public ImageView getCloseIv() {
        return closeIv;
    }

    public TextView getOneItemTv() {
        return oneItemTv;
    }

    public TextView getOneDescTv() {
        return oneDescTv;
    }

    public TextView getTwoItemTv() {
        return twoItemTv;
    }

    public TextView getTwoDescTv() {
        return twoDescTv;
    }

    public LinearLayout getOneLl() {
        return oneLl;
    }

    public LinearLayout getTwoLl() {
        return twoLl;
    }
}

/*
 * Builds a bottom sheet for editing a name. It holds an input field with a clear button, a title,
 * cancel, confirm and close controls, and a text view named outLengthTv. The constructor inflates
 * the layout, stores each view in a public field and sizes the window. The caller supplies all
 * behavior through the getters, such as when outLengthTv is shown or nameEt is cleared.
 * Registration with the activity happens in the PriorityDialog constructor before inflation.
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

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;

public class NickNameModifyDialog extends PriorityDialog {

    public View mRootView;
    public KeyboardEditText nameEt;
    public ImageView inputDeleteIv;
    public TextView titleTv;
    public TextView cancelTv;
    public TextView sureTv;
    public ImageView closeIv;
    public TextView outLengthTv;

    /**
     * Every findViewById runs against mRootView and not the dialog, because the content view is
     * set only afterwards; the dialog's own lookup would find nothing before setContentView.
     */
    public NickNameModifyDialog(@NonNull BaseActivity mActivity, int type) {
        super(mActivity, R.style.hy_Dialog_Fullscreen, type);
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.hy_dialog_group_name_modify_layout, null, false);
        nameEt = mRootView.findViewById(R.id.name_et);
        inputDeleteIv = mRootView.findViewById(R.id.input_delete_btn);
        titleTv = mRootView.findViewById(R.id.title_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_btn);
        sureTv = mRootView.findViewById(R.id.sure_btn);
        closeIv = mRootView.findViewById(R.id.close_btn);
        outLengthTv = mRootView.findViewById(R.id.out_length_tv);
        setContentView(mRootView);
        Window window = getWindow();
        if(window!=null){//设置dialog动画
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            // Bottom gravity, zero decor padding and MATCH_PARENT width pin the sheet edge to edge
            // along the screen bottom. WRAP_CONTENT height lets it grow only as tall as its
            // layout.
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
        }
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public ImageView getCloseIv() {
        return closeIv;
    }

    public ImageView getInputDeleteIv() {
        return inputDeleteIv;
    }

    public KeyboardEditText getNameEt() {
        return nameEt;
    }

    public TextView getOutLengthTv() {
        return outLengthTv;
    }

    public TextView getSureTv() {
        return sureTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}

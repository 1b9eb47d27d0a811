/*
 * Edit dialog with a title, an input field, cancel and confirm rows, each holding a layout and a
 * text view, and an extra outLengthTv text. The constructor inflates the layout, binds every view
 * to a public field with a getter and sets the content. It then gives the window an animation,
 * centre gravity, side padding and full width. The setValueType methods switch between decimal and
 * whole-number input, so callers choose the field's keyboard before showing the dialog.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;

public class ApplianceCmdConfirmEditDialog extends PriorityDialog {
    public View mRootView;
    public TextView titleTv;
    public KeyboardEditText valueTv;
    public LinearLayout cancelLl;
    public LinearLayout sureLl;
    public TextView cancelTv;
    public TextView sureTv;
    public TextView outLengthTv;

    public LinearLayout getCancelLl() {
        return cancelLl;
    }

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getOutLengthTv() {
        return outLengthTv;
    }

    public LinearLayout getSureLl() {
        return sureLl;
    }

    public TextView getSureTv() {
        return sureTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public KeyboardEditText getValueTv() {
        return valueTv;
    }

    public ApplianceCmdConfirmEditDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        // Both the LinearLayout rows and their text views are exposed, so callers can attach
        // clicks to the whole row or just change the label.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_appliance_cmd_confirm_edit_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        valueTv = mRootView.findViewById(R.id.value_tv);
        cancelLl = mRootView.findViewById(R.id.cancel_ll);
        sureLl = mRootView.findViewById(R.id.sure_ll);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        sureTv = mRootView.findViewById(R.id.sure_tv);
        outLengthTv = mRootView.findViewById(R.id.out_length_tv);
        setContentView(mRootView);
        Window window = getWindow();
        // With no window, the styling steps are skipped and the dialog keeps its default
        // placement.
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.CENTER);
            // Raw 50-pixel side padding, not dp, so the margin looks different across screen
            // densities.
            window.getDecorView().setPadding(50,0,50,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Writing the attributes back is what applies the MATCH_PARENT width and WRAP_CONTENT
            // height.
            window.setAttributes(lp);
        }
    }
    /**
     * Allows input like 3.75; setValueType1 below allows only digits such as 375.
     */
    public void setValueType() {
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setValueType1() {
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}

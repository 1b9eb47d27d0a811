/*
 * A centered dialog with one input field, plus a title, cancel and sure rows, and a label for
 * input that is too long, all bound once in the constructor. The window is sized to full width
 * with 50 pixels of side padding, so it sits inset from the screen edges. Callers attach behaviour
 * through the getters and may narrow the field to numeric input with setValueType or
 * setValueType1. Each of those calls replaces the field's whole input type, so the last one called
 * wins.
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

public class ConfirmEditDialog extends PriorityDialog {
    public View mRootView;
    public TextView titleTv;
    public KeyboardEditText valueTv;
    /**
     * Both the row layouts and their text views are exposed, so a click target can be the whole
     * row or just its label.
     */
    public LinearLayout cancelLl;
    public LinearLayout sureLl;
    public TextView cancelTv;
    public TextView sureTv;
    public TextView outLengthTv;

    public ConfirmEditDialog(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_confirm_edit_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        valueTv = mRootView.findViewById(R.id.value_tv);
        cancelLl = mRootView.findViewById(R.id.cancel_ll);
        sureLl = mRootView.findViewById(R.id.sure_ll);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        sureTv = mRootView.findViewById(R.id.sure_tv);
        outLengthTv = mRootView.findViewById(R.id.out_length_tv);
        setContentView(mRootView);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.hy_dialog_anim_style);
            window.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so the inset is a fixed 50 pixels per side and looks
            // narrower on denser screens.
            window.getDecorView().setPadding(50, 0, 50, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }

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
    /**
     * Allows digits and a decimal point, so 12.5 can be typed; no sign flag is set, so a minus
     * sign cannot be entered.
     */
    public void setValueType(){
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }
    /**
     * Allows whole digits only: after this call 12.5 can no longer be typed, even if setValueType
     * ran earlier.
     */
    public void setValueType1(){
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}

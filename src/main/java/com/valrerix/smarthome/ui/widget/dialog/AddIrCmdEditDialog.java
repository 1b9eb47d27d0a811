/*
 * Builds an edit dialog from a layout with a title, an input field and cancel and ok buttons. Each
 * view is exposed through a public field and a getter, so callers set the texts and click handling
 * themselves. The constructor inflates the layout, looks up the views, sets the content and calls
 * setCenterGravity. The two setValueType methods switch the field between decimal and whole-number
 * input.
 */
package com.valrerix.smarthome.ui.widget.dialog;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valrerix.smarthome.base.activity.BaseActivity;
import com.valrerix.smarthome.ui.widget.view.KeyboardEditText;

import com.valrerix.smarthome.R;

public class AddIrCmdEditDialog extends PriorityDialog {

    public View mRootView;
    public TextView titleTv;
    public KeyboardEditText valueTv;
    public TextView cancelTv;
    public TextView okTv;

    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getOkTv() {
        return okTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public KeyboardEditText getValueTv() {
        return valueTv;
    }

    public AddIrCmdEditDialog(@NonNull BaseActivity activity, int priority) {
        super(activity, R.style.hy_Dialog_Fullscreen, priority);
        // With a null parent the root gets no layout params from a container; sizing is left to
        // the dialog window.
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_confirm_edit_ir_cmd_layout,
                null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        valueTv = mRootView.findViewById(R.id.value_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        setCenterGravity();
    }

    public void setValueType() {
        // Numeric input that also accepts a decimal point, such as 12.5; setValueType1 drops the
        // decimal flag so only whole numbers like 12 can be entered.
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setValueType1() {
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}

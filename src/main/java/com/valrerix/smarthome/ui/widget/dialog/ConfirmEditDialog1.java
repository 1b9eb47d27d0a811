/*
 * A centered dialog with a title, four edit fields, and cancel and ok texts. The constructor looks
 * up each view once from its layout, then makes the root the content and calls setCenterGravity.
 * The fields and getters hand out the same references, so callers read values and attach listeners
 * directly. setValueType is the only behaviour here, and it switches all four fields to decimal
 * input together.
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

public class ConfirmEditDialog1 extends PriorityDialog {
    public View mRootView;
    public TextView titleTv;
    public KeyboardEditText valueTv;
    /**
     * value1Tv to value3Tv are separate inputs alongside valueTv; they share no listener or
     * validation here.
     */
    public KeyboardEditText value1Tv;
    public KeyboardEditText value2Tv;
    public KeyboardEditText value3Tv;
    public TextView cancelTv;
    public TextView okTv;

    public ConfirmEditDialog1(@NonNull BaseActivity activity, int uiPriority) {
        super(activity, R.style.hy_Dialog_Fullscreen, uiPriority);
        mRootView = LayoutInflater.from(activity).inflate(R.layout.hy_dialog_confirm_edit_other_layout, null, false);
        titleTv = mRootView.findViewById(R.id.title_tv);
        valueTv = mRootView.findViewById(R.id.value_tv);
        value1Tv = mRootView.findViewById(R.id.value1_tv);
        value2Tv = mRootView.findViewById(R.id.value2_tv);
        value3Tv = mRootView.findViewById(R.id.value3_tv);
        cancelTv = mRootView.findViewById(R.id.cancel_tv);
        okTv = mRootView.findViewById(R.id.ok_tv);
        setContentView(mRootView);
        setCenterGravity();
    }


    public TextView getCancelTv() {
        return cancelTv;
    }

    public TextView getOkTv() {
        return okTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public KeyboardEditText getValue1Tv() {
        return value1Tv;
    }

    public KeyboardEditText getValue2Tv() {
        return value2Tv;
    }

    public KeyboardEditText getValue3Tv() {
        return value3Tv;
    }

    public KeyboardEditText getValueTv() {
        return valueTv;
    }
    /**
     * Each field gets its own call, so 3.75 becomes typable in all four; a later setInputType on
     * one field changes only that field.
     */
    public void setValueType(){
        valueTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        value1Tv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        value2Tv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        value3Tv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}

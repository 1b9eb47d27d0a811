/*
 * Focus listener that, through DeviceUtils, opens the soft keyboard for the edit text given at
 * construction whenever the watched view gains focus; losing focus does nothing.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.view.View;

import app.util.DeviceUtils;

/**
 * 输入框键盘触发监听事件--焦点
 */
public class KeyboardEditTextFocusListener implements View.OnFocusChangeListener {

    private final KeyboardEditText editText;


    public KeyboardEditTextFocusListener(KeyboardEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            DeviceUtils.showKeyboard(v.getContext(), editText);
        }
    }
}

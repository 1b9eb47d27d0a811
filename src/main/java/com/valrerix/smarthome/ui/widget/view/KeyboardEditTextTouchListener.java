/*
 * Touch listener that asks DeviceUtils to show the soft keyboard for the given edit text when a
 * touch starts.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.view.MotionEvent;
import android.view.View;

import app.util.DeviceUtils;

/**
 * 输入框键盘触发监听事件--触摸
 */
public class KeyboardEditTextTouchListener implements View.OnTouchListener {
    private final KeyboardEditText editText;

    public KeyboardEditTextTouchListener(KeyboardEditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            DeviceUtils.showKeyboard(v.getContext(), editText);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;//不拦截
    }
}

/*
 * An AppCompatSeekBar whose constructors and dispatchTouchEvent all delegate to the base class, so
 * touches, including dragging the thumb, are handled as in the standard seek bar.
 */
package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class NoSlideSeekBar extends AppCompatSeekBar {
    public NoSlideSeekBar(Context context) {
        super(context);
    }

    public NoSlideSeekBar(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public NoSlideSeekBar(Context context, AttributeSet atts, int defStyleAttr) {
        super(context, atts, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        event.getAction();
        //讲事件交给父类处理
        return super.dispatchTouchEvent(event);
    }
}

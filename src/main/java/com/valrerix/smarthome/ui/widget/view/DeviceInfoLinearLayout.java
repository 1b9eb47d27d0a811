package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row area of a device list item that holds its seek bar (id seek_bar_ll); a plain
 * LinearLayout that the list adapters look up by its own type.
 */
public class DeviceInfoLinearLayout extends LinearLayout {
    public DeviceInfoLinearLayout(Context context) {
        super(context);
    }

    public DeviceInfoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceInfoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

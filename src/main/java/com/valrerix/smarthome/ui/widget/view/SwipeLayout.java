package com.valrerix.smarthome.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The swipe-to-reveal item of the room list: SwipeItemLayout's behaviour.
 */
public class SwipeLayout extends SwipeItemLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
